package com.example.retygu.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: keeps the screen being created in {@link #activity} (the camera code
 * hands it to FileProvider) and shares the loading dialog of the server requests.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();
    /** The screen created last. */
    public static Activity activity;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    protected abstract void initEvents();

    protected abstract void initData();

    /**
     * Does nothing if a dialog is already up, so the steps of a request chain share one, or if the
     * screen was destroyed while the chain went on.
     */
    public void showDialog() {
        if (progressDialog == null && !isDestroyed()) {
            progressDialog = ProgressDialog.show(this, "提示", "努力加载中...");
        }
    }

    public void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showDialog create a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing would leak the destroyed screen's window.
        closeDialog();
    }
}
