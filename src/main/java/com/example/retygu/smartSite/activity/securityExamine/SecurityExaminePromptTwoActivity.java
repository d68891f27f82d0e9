/*
 * Reads an NFC tag and opens IncreaseSecurityExamineActivity with the tag's ID as "deviceId".
 * onCreate binds the views and calls init, which checks that an NFC adapter exists and is enabled,
 * finishing the screen if not, and builds the pending intent, filters and tech lists. onResume
 * registers these for foreground dispatch and onPause removes them, so tags reach this screen only
 * while it is in front. A tag seen then arrives in onNewIntent, where its hardware ID is
 * hex-encoded into readResult before pushActivity starts the next screen and finishes this one. An
 * NDEF intent that launched the activity is read once in init instead.
 */
package com.example.retygu.smartSite.activity.securityExamine;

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

public class SecurityExaminePromptTwoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nec_text)
    TextView nfcInfo;

    //************** rfid读取扫描***********
    private NfcAdapter nfcAdapter;
    /**
     * These four are built in init and passed to enableForegroundDispatch in onResume; they stay
     * null when ifNFCUse fails.
     */
    private PendingIntent pendingIntent;
    private IntentFilter ndef;
    private IntentFilter[] mFilters;
    private String[][] mTechLists;

    /**
     * Holds either the UTF-8 payload from readFromTag or the hex ID from onNewIntent; pushActivity
     * sends whatever it holds at that moment.
     */
    private String readResult = "";
    /**
     * Limits the launch-intent read in init to a single pass.
     */
    private boolean isFirst = true;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_device_prompt_layout);
        ButterKnife.bind(this);
        title.setText("设备检测");
        // init runs after ButterKnife.bind because ifNFCUse writes its error text into nfcInfo.
        init();
    }

    // 能否使用NFC
    private Boolean ifNFCUse() {
        // Returns false and finishes the activity when there is no adapter or NFC is switched off;
        // each case shows its message both as a toast and in nfcInfo.
        Boolean isUse = true;

        if (nfcAdapter == null) {
            Toast.makeText(this, "设备不支持NFC！", Toast.LENGTH_SHORT).show();
            nfcInfo.setText("设备不支持NFC！");
            finish();
            isUse = false;
        } else if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            Toast.makeText(this, "请在系统设置中先启用NFC功能！", Toast.LENGTH_SHORT).show();
            nfcInfo.setText("请在系统设置中先启用NFC功能！");
            finish();
            isUse = false;
        }
        return isUse;
    }

    private void init() {
        // 获取默认的NFC控制器
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // 判断手机是否支持NFC硬件
        if (ifNFCUse()) {
            // The intent targets this same class with FLAG_ACTIVITY_SINGLE_TOP, so a tag seen
            // while the screen is on top is delivered to onNewIntent instead of creating a new
            // instance.
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

            // intent filter for handling NDEF
            ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            ndef.addCategory("*/*");
            mFilters = new IntentFilter[]{ndef,
            };
            // Each inner array is a separate alternative, so a tag supporting any one of NfcA,
            // NfcF, NfcB or NfcV is dispatched here as ACTION_TECH_DISCOVERED even when it carries
            // no NDEF data.
            mTechLists = new String[][]{new String[]{NfcA.class.getName()},
                    new String[]{NfcF.class.getName()},
                    new String[]{NfcB.class.getName()},
                    new String[]{NfcV.class.getName()}
            };

            if (isFirst) {
                // Only a launch by ACTION_NDEF_DISCOVERED is read here; if readFromTag finds no
                // message it returns false and nfcInfo shows the empty-tag text.
                if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
                    System.out.println(getIntent().getAction());
                    boolean isSuccess = readFromTag(getIntent());

                    if (!isSuccess) {
                        nfcInfo.setText("标签数据为空");
                    }
                }
                isFirst = false;
            }

            System.out.println("onCreate...");
        }
    }

    //暂停程序
    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch may only be active while the activity is resumed, so it is removed
        // here and registered again in onResume.
        nfcAdapter.disableForegroundDispatch(this);

        System.out.println("onPause...");
    }

    //重新启动程序
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the pendingIntent, filters and tech lists prepared in init, so matching tags go to
        // this activity rather than to other apps while it is in front.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);

        System.out.println("onResume...");
    }
    //如果程序已启动，就在意图过滤时候读卡
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onNewIntent1...");
        System.out.println(intent.getAction());
        // For both NDEF and tech intents only the tag's hardware ID is used; any NDEF content in
        // the intent is not read on this path.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            System.out.println("onNewIntent2...");
            intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            byte[] dataId =tag.getId();
            // For example, ID bytes {0x04, 0xA1} give "04A1", while an empty ID gives null.
            String strId=bytesToHexString(dataId);
            readResult=strId;
            Log.e("strId", readResult + "");
            // The null check covers bytesToHexString returning null for an empty ID; only a
            // non-empty string moves on to pushActivity.
            if (readResult != null && !readResult.equals("")) {
                pushActivity();
            } else {
                nfcInfo.setText("标签数据为空");
            }
        }
    }

    //读取NFC的数据
    private boolean readFromTag(Intent intent) {
        Boolean isSuccess = false;
        // Only the first record of the first NDEF message is used, and its whole payload is
        // decoded as UTF-8; an intent with no NDEF messages returns false and leaves readResult
        // unchanged.
        Parcelable[] rawArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawArray != null) {
            NdefMessage mNdefMsg = (NdefMessage) rawArray[0];
            NdefRecord mNdefRecord = mNdefMsg.getRecords()[0];
            if (mNdefRecord != null) {
                try {
                    readResult = new String(mNdefRecord.getPayload(), "UTF-8");
                    isSuccess = true;

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Encodes each byte as two uppercase hex digits, high nibble first, so n bytes give 2n
     * characters; null or empty input returns null, not "".
     */
    private String bytesToHexString(byte[] src) {
        String hexString = null;
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return hexString;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The 0x0F mask drops the sign bits that widening to int brings, so byte 0xF0 (-16)
            // still yields high nibble 15 and the digit 'F'.
            buffer[0] = Character
                    .toUpperCase(Character.forDigit((src[i] >>> 4) & 0x0F, 16));
            // Character.forDigit gives lowercase letters, hence toUpperCase: byte 0x3A becomes '3'
            // and then 'A'.
            buffer[1] = Character.toUpperCase(Character.forDigit(src[i] & 0x0F,
                    16));
            System.out.println(buffer);
            stringBuilder.append(buffer);
        }
        hexString = stringBuilder.toString();
        return hexString;
    }

    private void pushActivity() {
        // Sends readResult as the "deviceId" extra and then finishes, so pressing back from the
        // next screen does not return to this prompt.
        Intent receiveIntent = new Intent(this, IncreaseSecurityExamineActivity.class);
        receiveIntent.putExtra("deviceId",readResult);

        startActivity(receiveIntent);

        finish();
    }
}
