/*
 * Waits for an NFC tag while this screen is in front and then opens RFIDExamineDetailsActivity
 * with the tag value as the "deviceId" extra. onCreate binds views and calls init, which closes
 * the screen if NFC is missing or off. Otherwise init builds the pending intent, filters and tech
 * lists that onResume passes to foreground dispatch and onPause switches off. Tags scanned while
 * the screen runs arrive in onNewIntent, where the tag id is turned into uppercase hex and
 * forwarded. An NDEF launch intent only fills readResult through readFromTag.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;

import java.io.UnsupportedEncodingException;

public class RFIDExaminePromptTwoActivity extends BaseActivity {

	@BindView(R.id.nec_text)
	TextView nfcInfo;
	@BindView(R.id.title)
	TextView title;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	/**
	 * Holds the most recent tag value: either the hex id from onNewIntent or the NDEF payload from
	 * readFromTag.
	 */
	private String readResult = "";
	private String[][] mTechLists;
	private IntentFilter[] mFilters;
	private IntentFilter ndef;
	/**
	 * Makes init parse the launch intent only on its first pass.
	 */
	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rfid_device_prompt_layout);
		ButterKnife.bind(this);
		title.setText("设备检测");
		init();
	}

	/**
	 * Shows the message as a toast and in nfcInfo, then calls finish. It returns false when there
	 * is no adapter or when NFC is disabled.
	 */
	private Boolean ifNFCUse() {
		Boolean check = true;
		if (nfcAdapter == null) {
			Toast.makeText(this, "设备不支持NFC！", Toast.LENGTH_SHORT).show();
			nfcInfo.setText("设备不支持NFC！");
			finish();
			check = false;

		} else if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
			Toast.makeText(this, "请在系统设置中先启用NFC功能！", Toast.LENGTH_SHORT).show();
			nfcInfo.setText("请在系统设置中先启用NFC功能！");
			finish();
			check = false;
		}
		return check;
	}

	private void init() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (ifNFCUse()) {
			// FLAG_ACTIVITY_SINGLE_TOP sends a dispatched tag to this running instance through
			// onNewIntent instead of stacking a new copy.
			pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
			ndef.addCategory("*/*");
			mFilters = new IntentFilter[]{ndef,};// 将NDEF类型意图过滤器添加到意图过滤器数组中
			// Each inner array is one alternative, so a tag supporting any one of NfcA, NfcF, NfcB
			// or NfcV matches.
			mTechLists = new String[][]{new String[]{NfcA.class.getName()},new String[]{NfcF.class.getName()},new String[]{NfcB.class.getName()},new String[]{NfcV.class.getName()}};
			if (isFirst) {
				if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
					System.out.println(getIntent().getAction());
					if (!readFromTag(getIntent())) {
						nfcInfo.setText("标签数据为空");
					}
				}
				isFirst = false;
			}
			System.out.println("onCreate...");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dispatch is on only between onResume and onPause, so tags reach this activity only while
		// it is in the foreground.
		nfcAdapter.disableForegroundDispatch(this);
		System.out.println("onPause...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
		System.out.println("onResume...");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("onNewIntent1...");
		System.out.println(intent.getAction());
		// Only NDEF and TECH discovery intents are handled. Any other action is ignored.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			System.out.println("onNewIntent2...");
			intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// For example, id bytes 0x04 and 0xA1 become "04A1".
			byte[] dataId = tag.getId();
			String strId = bytesToHexString(dataId);
			readResult = strId;
			Log.e("strId", "" + strId);
			// bytesToHexString returns null for a missing or empty id, and that case shows the
			// empty-data message.
			if (strId != null && !strId.equals("")) {
				pushActivity();
			} else {
				nfcInfo.setText("标签数据为空");
			}
        }
    }

	private boolean readFromTag(Intent intent) {
		boolean check = false;
		// Only the first record of the first message is read. Its whole payload is decoded as
		// UTF-8.
		Parcelable[] rawArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		if (rawArray != null) {
			NdefMessage mNdefMsg = (NdefMessage) rawArray[0];
			NdefRecord mNdefRecord = mNdefMsg.getRecords()[0];
			if (mNdefRecord != null) {
				try {
					readResult = new String(mNdefRecord.getPayload(), "UTF-8");
					check = true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return check;
	}

	private String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		// Returns null rather than an empty string for a null or zero-length array.
		if (src == null || src.length <= 0) {
			return null;
		}
		char[] buffer = new char[2];
		for (int i = 0; i < src.length; i++) {
			// The unsigned shift and 0x0F mask give the high nibble even for negative bytes. For
			// example, 0xA1 (-95) yields 10, which becomes 'A'.
			buffer[0] = Character.toUpperCase(Character.forDigit((src[i] >>> 4) & 0x0F, 16));
			buffer[1] = Character.toUpperCase(Character.forDigit(src[i] & 0x0F, 16));
			System.out.println(buffer);
			stringBuilder.append(buffer);
		}
		return stringBuilder.toString();
	}

	/**
	 * Calling finish after starting the details screen means Back does not return to this prompt.
	 */
	private void pushActivity() {
		Intent receiveIntent = new Intent(this, RFIDExamineDetailsActivity.class);
		receiveIntent.putExtra("deviceId", readResult);
		startActivity(receiveIntent);
		finish();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvents() {
	}
}
