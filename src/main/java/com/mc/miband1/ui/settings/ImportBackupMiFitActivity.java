package com.mc.miband1.ui.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import java.util.Calendar;

import unnamed.ActivityStringCallback;
import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.DispatchRunnable;
import unnamed.UiUtils;

/**
 * Imports a backup archive of another fitness app. The user picks the archive (backupUri), the
 * date range, its password (ActivityStringCallback kind 4) and what to import; the archive is
 * copied to the cache dir (DispatchRunnable kind 15), and its name and the choices go back to the
 * caller as the result (DispatchRunnable kind 14).
 */
public class ImportBackupMiFitActivity extends BaseActivity2 {

    private static final int REQUEST_PICK_BACKUP = 10072;

    public Uri backupUri;
    public String password = "";
    public long dateStart;
    public long dateEnd = System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_backup_mifit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.setting_import_mifit_backup));

        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        dateStart = start.getTimeInMillis();

        findViewById(R.id.textViewImportFileValue).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, REQUEST_PICK_BACKUP);
        });
        findViewById(R.id.textViewImportDateStartValue).setOnClickListener(v -> pickDate(true));
        findViewById(R.id.textViewImportDateEndValue).setOnClickListener(v -> pickDate(false));
        findViewById(R.id.relativeImportPassword).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.password), "", password,
                        new ActivityStringCallback(this, 4)));
        findViewById(R.id.buttonImportStart).setOnClickListener(v -> startImport());
        refreshViews();
    }

    private void pickDate(boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(isStart ? dateStart : dateEnd);
        new DatePickerDialog(this, (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (isStart) {
                dateStart = calendar.getTimeInMillis();
            } else {
                dateEnd = calendar.getTimeInMillis();
            }
            refreshViews();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void refreshViews() {
        ((TextView) findViewById(R.id.textViewImportFileValue)).setText(backupUri == null ? "-" : backupUri.getLastPathSegment());
        ((TextView) findViewById(R.id.textViewImportDateStartValue)).setText(UiUtils.formatDateTime(this, dateStart));
        ((TextView) findViewById(R.id.textViewImportDateEndValue)).setText(UiUtils.formatDateTime(this, dateEnd));
    }

    private void startImport() {
        if (backupUri == null) {
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.setting_import_mifit_backup));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new DispatchRunnable(15, (Object) this, (Object) backupUri, (Object) progressDialog)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_BACKUP && resultCode == Activity.RESULT_OK && data != null) {
            backupUri = data.getData();
            refreshViews();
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
