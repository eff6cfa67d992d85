package com.mc.miband1.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import unnamed.AuthKeyClickListener;
import unnamed.BaseActivity2;
import unnamed.TaskRunnable2;

/**
 * Reads the band's auth key offline from the companion app's exported logs. "Open app" launches
 * the companion app (AuthKeyClickListener mode 0); "load" (mode 1) lets the user pick the exported
 * archive, which TaskRunnable2 (kind 26) reads off the UI thread and hands back (kind 25).
 * After five tries the listener offers the alternative method.
 */
public class AuthKeyZeppOfflineActivity extends BaseActivity2 {

    private static final int REQUEST_PICK_LOGS = 10223;

    public int retries;
    public Dialog dialog;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_key_offline);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.auth_key));

        findViewById(R.id.buttonAuthKeyOpenApp).setOnClickListener(new AuthKeyClickListener(this, 0));
        findViewById(R.id.buttonAuthKeyLoadLogs).setOnClickListener(new AuthKeyClickListener(this, 1));
    }

    /** Asks for the exported log archive again. */
    public final void reload() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_LOGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_LOGS || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        loadingDialog = progressDialog;
        new Thread(new TaskRunnable2(26, this, data.getData())).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
