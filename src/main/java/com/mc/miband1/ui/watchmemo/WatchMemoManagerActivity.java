/*
 * Lists voice memos from the watch and lets the user download and play them. onCreate registers a
 * receiver for one broadcast action, starts a background load, sets loading and sends a broadcast
 * whose result goes to an ActivityResultHandler built with this activity. The loading flag gates
 * downloads: while it is true, neither download method sends anything, and updateViews turns
 * loading and memos into the progress bar, the empty text and the download-all button. A download
 * may first ask for location permission, with its list parked in pendingMemos until the permission
 * result arrives. Playback state is released on stop and on destroy, and a menu item opens a
 * dialog to edit saved Wi-Fi credentials.
 */
package com.mc.miband1.ui.watchmemo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.WatchMemo;
import unnamed.ClickListener;
import unnamed.WatchMemoAdapter;
import unnamed.AppConstants;
import unnamed.ActivityResultHandler;
import unnamed.DispatchRunnable6;
import unnamed.CommonHelper;
import unnamed.DispatchReceiver;
import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.WifiCredentialsClickListener;

public class WatchMemoManagerActivity extends BaseActivity2 {

    public static final int REQUEST_CODE = 0;
    /**
     * Matched in onRequestPermissionsResult so only the download permission prompt resumes a
     * parked download.
     */
    private static final int PERMISSION_REQUEST_FOR_DOWNLOAD = 4107;

    public RecyclerView recyclerView;
    public WatchMemoAdapter adapter;
    public View progressBar;
    public View emptyView;
    public View downloadAllButton;

    /**
     * updateViews casts every element to WatchMemo, so only WatchMemo objects may be stored here.
     */
    public final ArrayList memos = new ArrayList<>();

    /**
     * True from the moment a request is sent until its outcome is handled; MemoSyncRunnable clears
     * it.
     */
    public boolean loading;
    /**
     * Non-null only while a permission prompt is open; onRequestPermissionsResult takes it and
     * sets it back to null.
     */
    public ArrayList pendingMemos;

    /**
     * Playback state; releasePlayer clears both fields.
     */
    public MediaPlayer mediaPlayer;
    public WatchMemo playingMemo;

    /**
     * Kept apart from memos; MemoSyncRunnable fills it with the list parsed from the watch reply.
     */
    public final ArrayList loadedMemos = new ArrayList<>();

    /**
     * Unregistered in onDestroy.
     */
    public final DispatchReceiver receiver = new DispatchReceiver(this, 18);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_memo_manager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.voice_memo_title));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), color, false);

        toolbar.setBackgroundColor(color);

        progressBar = findViewById(R.id.progressBarMemos);
        emptyView = findViewById(R.id.textViewMemosEmpty);
        downloadAllButton = findViewById(R.id.btnDownloadAll);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new WatchMemoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        downloadAllButton.setOnClickListener(new ClickListener(this, 11));

        // The receiver is exported, but the broadcast permission passed with it limits delivery to
        // senders that hold that permission.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cdc8e487-068b-4480-bcf0-703b24c3c493");
        ContextCompat.registerReceiver(
                this,
                receiver,
                filter,
                AppConstants.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED
        );

        // The load runs on a new thread, so onCreate goes on without waiting for it.
        startLoadingMemos();

        // Setting loading before updateViews shows the progress bar while the request is out.
        loading = true;
        updateViews();
        CommonHelper.sendBroadcastWithResult(
                getApplicationContext(),
                "9c0dbd1b-f3c5-4cdb-8d10-9255666b4307",
                "5ec2eedb-9b80-4816-a55f-93c67fd01571",
                new ActivityResultHandler(this, 27),
                20000);
    }

    public void startLoadingMemos() {
        Context appContext = getApplicationContext();
        // Each call starts a fresh thread; MemoSyncRunnable calls this again once the watch reply
        // is parsed.
        new Thread(new DispatchRunnable6(4, this, appContext)).start();
    }

    public void showEmptyMessage() {
        // The result may arrive late, and a dialog cannot be shown over an activity that is going
        // away.
        if (isFinishing()) {
            return;
        }
        DialogUtils.showAlert(this, getString(R.string.voice_memo_title),
                getString(R.string.voice_memo_empty_watch) + "\n\n" + getString(R.string.voice_memo_unsupported), null);
    }

    public void requestMemoDownload(List list) {
        // An empty list, or a request already under way, does nothing.
        if (!list.isEmpty() && !loading) {
            // Ask for location permission first unless the flag says it is not needed
            if (!SettingsHelper.getBoolean("c201c022-833f-45f6-a44c-398a74547901")
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // A copy is kept, so later changes to the caller's list do not change what is sent
                // after the prompt.
                pendingMemos = new ArrayList<>(list);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_FOR_DOWNLOAD);
                return;
            }
            sendMemoDownloadIntent(list);
        }
    }

    public void sendMemoDownloadIntent(List list) {
        // Checked again here because onRequestPermissionsResult calls this method directly.
        if (loading) {
            return;
        }
        loading = true;
        updateViews();
        Intent intent = CommonHelper.createActionIntent("e90ce112-170f-4cec-bfb1-12bbc9b770b9");
        // Every element must be a String, or toArray throws ArrayStoreException.
        intent.putExtra("eff0f913-9b84-4cb5-a142-5c34775ce404", (String[]) list.toArray(new String[0]));
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected handles as the Wi-Fi dialog.
        menu.add(0, 1, 0, R.string.control_wifi)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == 1) {
            // 20 dp in pixels: at density 2.0 this is 40 px of side padding and 20 px at the top.
            int paddingPx = (int) (20 * getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(paddingPx, paddingPx / 2, paddingPx, 0);

            TextView info = new TextView(this);
            info.setText(R.string.zeppos_music_wifi_hint);
            layout.addView(info);

            final EditText editSsid = new EditText(this);
            editSsid.setHint(R.string.zeppos_music_wifi_ssid);
            editSsid.setSingleLine(true);
            // Both fields start from the saved settings, or empty when nothing is saved.
            editSsid.setText(SettingsHelper.getString("5eeef116-653d-49f2-8561-7b6e87e75878", ""));
            layout.addView(editSsid);

            final EditText editPassword = new EditText(this);
            editPassword.setHint(R.string.password);
            editPassword.setSingleLine(true);
            // The password variation masks the typed text.
            editPassword.setInputType(
                    android.text.InputType.TYPE_CLASS_TEXT
                            | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editPassword.setText(SettingsHelper.getString("8dfeb68b-d684-43e8-a17f-9acf03a7285d", ""));
            layout.addView(editPassword);

            new com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.control_wifi)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, new WifiCredentialsClickListener(editSsid, editPassword, 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                          String[] permissions,
                                          int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_FOR_DOWNLOAD) {
            ArrayList pending = pendingMemos;
            // Cleared before anything else, so a repeated result cannot send the same list twice.
            pendingMemos = null;
            if (pending == null) return;

            int status = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            // A denial only shows a toast; the download is still sent.
            if (status != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.watch_memos_location_denied, Toast.LENGTH_LONG).show();
            }
            sendMemoDownloadIntent(pending);
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that is ignored here.
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        releasePlayer();
        // Runs only when the activity is really closing, not when it is rebuilt; the internal
        // action is skipped when the same flag that waives the location permission is set.
        if (isFinishing()) {
            if (!SettingsHelper.getBoolean("c201c022-833f-45f6-a44c-398a74547901")) {
                CommonHelper.sendInternalAction(
                        getApplicationContext(),
                        "5b873c0f-7c1d-4d5b-8cba-8a687b4cbeab");
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Playback stops whenever the screen leaves the foreground.
        releasePlayer();
        super.onStop();
    }


    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        if (playingMemo != null) {
            playingMemo = null;
            // The list is redrawn so that no row is still shown as playing.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public void updateViews() {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The empty text appears only when nothing is loading, so it does not flash while a
        // request is out.
        emptyView.setVisibility((memos.isEmpty() && !loading) ? View.VISIBLE : View.GONE);
        boolean hasUndownloaded = false;
        for (Object entry : memos) {
            WatchMemo m = (WatchMemo) entry;
            // A memo counts as not downloaded when it is on the watch and has no local file.
            if (m.onWatch && m.localFile == null) {
                hasUndownloaded = true;
                break;
            }
        }
        downloadAllButton.setVisibility(hasUndownloaded ? View.VISIBLE : View.GONE);
        // Disabled while loading, the same state in which sendMemoDownloadIntent would do nothing.
        downloadAllButton.setEnabled(!loading);
    }
}
