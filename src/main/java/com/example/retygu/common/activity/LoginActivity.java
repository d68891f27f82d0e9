/*
 * Signs the user in and starts the session. A click checks that both fields are filled, then
 * requestLogin posts them to the login URL while the shared loading dialog shows. A status of 1 in
 * the parsed LoginBean leads to saveUserInfo, then to MainActivity with the project list as an
 * extra, and this screen finishes so back does not return to it. Other statuses and network errors
 * only show a toast. saveUserInfo runs before MainActivity starts because the keys it writes to
 * "userInfo" are read by other screens, e.g. ConstructionActivity reads userId and projectId.
 */
package com.example.retygu.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.retygu.R;
import com.example.retygu.common.model.LoginBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * Launcher: posts the user name and password, stores the user in "userInfo" as the screens read
 * it and opens the home screen with the user's projects.
 */
public class LoginActivity extends BaseActivity {

    private EditText userName;
    private EditText password;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.app_name);
        userName = findViewById(R.id.login_user_name);
        password = findViewById(R.id.login_password);
        submit = findViewById(R.id.login_submit);
        initEvents();
    }

    @Override
    protected void initEvents() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked after trimming and the password as typed, matching what
                // requestLogin sends: spaces around a name are dropped, spaces in a password are
                // kept.
                if (TextUtils.isEmpty(userName.getText().toString().trim()) || TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestLogin();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void requestLogin() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.login))
                .addParams("userName", userName.getText().toString().trim())
                .addParams("password", password.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each callback closes the dialog first, so it never outlives the request
                        // whatever the outcome.
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(LoginActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        // Gson fills LoginBean's private fields by matching JSON names, so a field
                        // renamed there stops receiving its value.
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        if (loginBean.getStatus() == 1) {
                            saveUserInfo(loginBean.getUserInfo());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            // The cast holds because ProjectInfoListBean is Serializable and Gson
                            // builds a List field as an ArrayList.
                            intent.putExtra("projectInfoList", (Serializable) loginBean.getUserInfo().getProjectInfoList());
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The project last chosen stays the current one while it is still one of the user's projects;
     * otherwise the first project is.
     */
    private void saveUserInfo(LoginBean.UserInfoBean user) {
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        List<LoginBean.UserInfoBean.ProjectInfoListBean> projects = user.getProjectInfoList();
        // Example: a stored projectId 7 with projects [3, 7] keeps 7; with projects [3, 5] nothing
        // matches and the first, 3, stays; after logout cleared the preferences the default -1
        // matches no id, so the first again wins.
        int projectId = projects.get(0).getId();
        for (LoginBean.UserInfoBean.ProjectInfoListBean project : projects) {
            if (project.getId() == userInfo.getInt("projectId", -1)) {
                projectId = project.getId();
            }
        }
        // commit stores the values synchronously, before startActivity, so the next screen finds
        // them.
        userInfo.edit()
                .putInt("userId", user.getId())
                .putString("userName", user.getName())
                .putInt("userType", user.getUserType())
                .putInt("depth", user.getDepth())
                .putInt("projectId", projectId)
                .commit();
    }
}
