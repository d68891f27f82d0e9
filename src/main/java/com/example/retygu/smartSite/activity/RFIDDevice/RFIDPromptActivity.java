/*
 * Waits for an NFC tag and hands its identifier to the receive or the return screen. init checks
 * for an enabled adapter and builds the pending intent, filters and tech lists; onResume registers
 * them for foreground dispatch and onPause removes them, so tags reach onNewIntent while the
 * screen is in front. onNewIntent stores the tag's hardware ID as uppercase hex in readResult.
 * pushActivity then forwards it as "deviceId", choosing the target from the "tag" extra this
 * screen was started with.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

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

public class RFIDPromptActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nec_text)
    TextView nfcInfo;

    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter ndef;
    private IntentFilter[] mFilters;
    private String[][] mTechLists;
    /**
     * 用户读取的结果
     */
    private String readResult = "";
    /**
     * Guards init's one-time check of the launching intent and is cleared after that first pass.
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
     * Returns false and closes the screen when there is no NFC adapter or it is switched off,
     * showing the reason both as a toast and in nfcInfo. In that case init skips all dispatch
     * setup.
     */
    private Boolean ifNFCUse() {
        Boolean useNFC = true;
        if (nfcAdapter == null) {
            Toast.makeText(this, "设备不支持NFC！", Toast.LENGTH_SHORT).show();
            nfcInfo.setText("设备不支持NFC！");
            finish();
            useNFC = false;
        } else if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
            Toast.makeText(this, "请在系统设置中先启用NFC功能！", Toast.LENGTH_SHORT).show();
            nfcInfo.setText("请在系统设置中先启用NFC功能！");
            finish();
            useNFC = false;
        }
        return useNFC;
    }

    private void init() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (ifNFCUse()) {
            // The pending intent targets this same class with SINGLE_TOP, so a dispatched tag is
            // delivered to the running instance through onNewIntent rather than starting a new
            // one.
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

            ndef = new IntentFilter("android.nfc.action.NDEF_DISCOVERED");
            ndef.addCategory("*/*");
            mFilters = new IntentFilter[]{ndef,};
            // Each inner array names one technology, so a tag offering any single one of NfcA,
            // NfcF, NfcB or NfcV matches.
            mTechLists = new String[][]{new String[]{NfcA.class.getName()}, new String[]{NfcF.class.getName()},
                    new String[]{NfcB.class.getName()}, new String[]{NfcV.class.getName()}};
            //初始化时判断一次
            if (isFirst == true) {
                // Only a screen started by an NDEF_DISCOVERED intent reads its tag here. A normal
                // launch from RFIDDeviceActivity carries no such action and skips this block.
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
        // Android requires foreground dispatch to be turned off before the activity leaves the
        // foreground; onResume turns it on again.
        nfcAdapter.disableForegroundDispatch(this);
        System.out.println("onPause...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 打开前台
         * 其中filter数组由我们之前所存储的filter数组构成
         * 而techList数组由我们之前所存储的techList数组构成
         */
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
        System.out.println("onResume...");
    }

    /**
     * 检测到标签时读取其ID并跳转到对应页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onNewIntent1...");
        System.out.println(intent.getAction());
        // Both NDEF and tech-discovered tags are accepted, and in either case only the tag's
        // hardware ID is used, not its NDEF content.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            System.out.println("onNewIntent2...");
            intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            byte[] dataId = tagFromIntent.getId();
            // For example, ID bytes 0x04 and 0xA2 become "04A2", which overwrites any earlier
            // readResult.
            String strId = bytesToHexString(dataId);
            readResult = strId;
            Log.e("strId" , ""+strId);

            // bytesToHexString returns null for a missing or empty ID, which falls to the else
            // branch and shows the empty-data message.
            if (strId != null && !strId.equals("")) {
                pushActivity();
            } else {
                nfcInfo.setText("标签数据为空");
            }
        }
    }

    /**
     * 读取NFC的数据
     */
    private boolean readFromTag(Intent intent) {
        // Reads only the first record of the first NDEF message and decodes its whole payload as
        // UTF-8 into readResult. Returns false when the intent carries no NDEF messages or
        // decoding fails.
        Boolean isFinish = false;
        Parcelable[] rawArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

        if (rawArray != null) {
            NdefMessage mNdefMsg = (NdefMessage) rawArray[0];
            NdefRecord mNdefRecord = mNdefMsg.getRecords()[0];
            if (mNdefRecord != null) {
                try {
                    readResult = new String(mNdefRecord.getPayload(), "UTF-8");//返回UTF-8格式的结果
                    isFinish = true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return isFinish;
    }

    /**
     * 字节数组转16进制
     *
     * @param src 需要转换的byte数组
     * @return 转换后的Hex字符串，数组为空时返回null
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // Masking after the unsigned shift keeps the high nibble right for negative bytes: -1
            // (0xFF) gives 15 and 15, so "FF"; 0x3A gives 3 and 10, so "3A".
            buffer[0] = Character.toUpperCase(Character.forDigit((src[i] >>> 4) & 0x0F, 16));
            buffer[1] = Character.toUpperCase(Character.forDigit(src[i] & 0x0F, 16));
            System.out.println(buffer);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    private void pushActivity() {
        // A missing "tag" extra defaults to 1, the receive path; both targets receive readResult
        // as "deviceId".
        if (getIntent().getIntExtra("tag", 1) == 1) {
            Intent intent = new Intent(this, RFIDReceiveActivity.class);
            intent.putExtra("deviceId", readResult);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RFIDReturnActivity.class);
            intent.putExtra("deviceId", readResult);
            startActivity(intent);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
