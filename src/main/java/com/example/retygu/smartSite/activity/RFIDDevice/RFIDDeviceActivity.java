/*
 * Shows the RFID device home screen with two buttons. Both open RFIDPromptActivity to scan a tag
 * and differ only in the int extra "tag": 1 for the device-in button and 2 for the device-out
 * button. RFIDPromptActivity uses that extra later to choose the receive or the return screen.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;

public class RFIDDeviceActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.device_in_button)
    Button deviceInButton;
    @BindView(R.id.device_out_button)
    Button deviceOutButton;
    private int projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_device_home_layout);
        ButterKnife.bind(this);
        title.setText("RFID设备管理");
        deviceInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RFIDDeviceActivity.this, RFIDPromptActivity.class);
                // With 1, RFIDPromptActivity.pushActivity opens RFIDReceiveActivity after a scan;
                // 1 is also its default when the extra is absent.
                intent.putExtra("tag", 1);
                // SINGLE_TOP reuses an RFIDPromptActivity already at the top of the task instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        deviceOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RFIDDeviceActivity.this, RFIDPromptActivity.class);
                // Any value other than 1 routes the scanned label to RFIDReturnActivity.
                intent.putExtra("tag", 2);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
