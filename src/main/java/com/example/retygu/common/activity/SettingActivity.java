/*
 * Shows the name passed in the "name" extra and logs the user out by clearing every key in the
 * "userInfo" preferences, then opening LoginActivity as the root of a new task.
 */
package com.example.retygu.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.retygu.R;

/**
 * 设置: shows the user's name (extra "name") and logs out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ((TextView) findViewById(R.id.title)).setText("设置");
        ((TextView) findViewById(R.id.setting_name)).setText(getIntent().getStringExtra("name"));
        initEvents();
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录：清除用户信息，回到登录页
                getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every screen of the old task, so back from the
                // login screen cannot reach the screens of the logged-out user.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
