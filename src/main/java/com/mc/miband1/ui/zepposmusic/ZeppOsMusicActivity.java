/*
 * Runs the music screen for a connected band. onCreate must call applyTheme, initUi and init in
 * that order: initUi looks up views in the layout that applyTheme inflates, and init calls
 * showLoading, which uses those views. init registers a receiver for three internal actions, shows
 * the loading overlay and broadcasts a refresh request. The loading flag is the shared gate:
 * showLoading sets it and arms a 240-second timeout, and while it is set, back, home, refresh and
 * sendMusicCommand do nothing. The public lists items and musicLists are read through findItemById
 * and getNamesForItem.
 */
package com.mc.miband1.ui.zepposmusic;

import androidx.activity.result.ActivityResultLauncher;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.modelXHelper.SettingsHelper;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogClickHandler;
import unnamed.DialogClickListener2;
import unnamed.DispatchReceiver;
import unnamed.DispatchRunnable3;
import unnamed.ChartStyler;
import unnamed.IntentResultFactory;
import unnamed.MusicFragment;
import unnamed.MusicList;
import unnamed.MusicPickResultHandler;
import unnamed.PlaylistNameCallback;
import unnamed.Playlist;
import unnamed.UiUtils;
import unnamed.WifiCredentialsClickListener;
import unnamed.ZeppOsSongsFragment;

/**
 * Music screen for ZeppOS bands, with a songs fragment and a music fragment
 * switched through the bottom navigation.
 */
public class ZeppOsMusicActivity extends BaseActivity2 {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Searched linearly by findItemById, and the first entry with a matching id wins.
     */
    public final ArrayList<Playlist> items = new ArrayList<>();
    /**
     * Scanned by getNamesForItem, which skips built-in lists.
     */
    public final ArrayList<MusicList> musicLists = new ArrayList<>();
    /**
     * Bound to the main looper, so timeoutRunnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by showLoading with a 240000 ms delay and removed in onDestroy, so it cannot run
     * after the activity is destroyed.
     */
    public final DispatchRunnable3 timeoutRunnable = new DispatchRunnable3(this, 13);
    public BottomNavigationView navView;
    public ZeppOsSongsFragment deviceFragment;
    public MusicFragment musicFragment;
    public ActivityResultLauncher resultLauncher;
    /**
     * Set by showLoading; while true, back, the home button, the refresh item and sendMusicCommand
     * return early.
     */
    public boolean loading = false;
    public boolean busy = false;
    public boolean dialogShown = false;
    public boolean checking = false;
    public View relativeLoadingView;
    public RingProgressBar uploadProgressBar;
    public ProgressBar connectingProgressBar;
    public TextView progressText;
    public TextView stateText;
    /**
     * Registered in init for three action strings and unregistered in onDestroy.
     */
    public final DispatchReceiver updateReceiver = new DispatchReceiver(this, 25);

    /**
     * setSupportActionBar must come before getSupportActionBar, which would otherwise return null.
     */
    private void applyTheme() {
        setContentView(R.layout.activity_zeppos_music);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.band_menu_music));
        // The same color is used for the status bar and the toolbar so they match.
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        findViewById(R.id.toolbar).setBackgroundColor(toolbarColor);
    }

    private void initUi() {
        relativeLoadingView = findViewById(R.id.relativeLoading);
        uploadProgressBar = findViewById(R.id.progressBarUpload);
        connectingProgressBar = findViewById(R.id.progressBarConnecting);
        progressText = findViewById(R.id.textViewProgress);
        stateText = findViewById(R.id.textViewState);

        deviceFragment = new ZeppOsSongsFragment();
        musicFragment = new MusicFragment();

        navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(new MusicPickResultHandler(this));
        // The songs fragment is shown first, and the bottom navigation starts hidden.
        showFragment(deviceFragment);
        navView.setVisibility(View.GONE);
    }

    private void init() {
        // Activity-result launchers must be registered before the activity reaches STARTED, which
        // is why this happens during onCreate.
        resultLauncher = registerForActivityResult(new IntentResultFactory(), new MusicPickResultHandler(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("faaf52ad-296f-43f5-9ccf-2c8ffa30795e");
        filter.addAction("2c5195a2-8831-488b-9e9c-dd2a62285519");
        filter.addAction("188a1765-15f0-4203-a2ce-0e9a9fd74eda");
        // The receiver is exported, but the permission from AppConstants.broadcastPermission
        // limits delivery to senders that hold it.
        ContextCompat.registerReceiver(this, updateReceiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        // The overlay and timeout are armed before the request goes out, so a fast reply still
        // finds loading set.
        showLoading();
        CommonHelper.sendInternalAction(getApplicationContext(), "1ab7b816-4d1d-4fa9-852c-f59a7acff368");
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for example when
        // onCreate failed before init; that exception is swallowed here.
        try { unregisterReceiver(updateReceiver); } catch (Exception ignored) {}
        handler.removeCallbacks(timeoutRunnable);
        // isFinishing is false when the activity is only being recreated, for example on rotation,
        // so this action is sent only when the screen is really left.
        if (isFinishing())
            CommonHelper.sendInternalAction(getApplicationContext(), "c12d67ea-5456-47c4-acee-5c55c5b22f06");

        super.onDestroy();
    }

    @Override
    public final void handleBackPressed() {
        // Back is ignored while a load is in progress.
        if (loading) return;
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        applyTheme();
        initUi();
        init();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (loading) return true;
            onBackPressed();
            return true;
        }
        // Item 2 is the Wi-Fi entry added in onCreateOptionsMenu.
        if (item.getItemId() == 2) {
            // Converts 20 dp to pixels; at density 2.0 that gives 40 px of side padding and 20 px
            // of top padding.
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(padding, padding / 2, padding, 0);

            TextView hint = new TextView(this);
            hint.setText(R.string.zeppos_music_wifi_hint);
            container.addView(hint);

            EditText ssidEdit = new EditText(this);
            ssidEdit.setHint(R.string.zeppos_music_wifi_ssid);
            ssidEdit.setSingleLine(true);
            // Both fields are prefilled from saved settings and default to an empty string.
            ssidEdit.setText(SettingsHelper.getString("5eeef116-653d-49f2-8561-7b6e87e75878", ""));
            container.addView(ssidEdit);

            EditText passEdit = new EditText(this);
            passEdit.setHint(R.string.password);
            passEdit.setSingleLine(true);
            passEdit.setInputType(129 /*TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD*/);
            passEdit.setText(SettingsHelper.getString("8dfeb68b-d684-43e8-a17f-9acf03a7285d", ""));
            container.addView(passEdit);

            // On OK, WifiCredentialsClickListener receives both fields; Cancel only dismisses the
            // dialog.
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.control_wifi)
                    .setView(container)
                    .setPositiveButton(android.R.string.ok, new WifiCredentialsClickListener(ssidEdit, passEdit, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        // Item 1 repeats the initial refresh request. The event is consumed even when it is
        // skipped because a load is running.
        if (item.getItemId() == 1) {
            if (!loading) {
                showLoading();
                CommonHelper.sendInternalAction(getApplicationContext(), "1ab7b816-4d1d-4fa9-852c-f59a7acff368");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 and 2 must match the checks in onOptionsItemSelected, and SHOW_AS_ACTION_NEVER
        // keeps both entries in the overflow menu.
        menu.add(Menu.NONE, 1, 0, R.string.voice_memo_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 2, 1, R.string.control_wifi).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    /**
     * replace removes whatever fragment is in the container. commit is asynchronous, so the new
     * fragment is not yet attached when this method returns.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, null);
        ft.commit();
    }

    /**
     * A null prefill leaves the field empty. On OK, DialogClickHandler gets the EditText and the
     * callback.
     */
    public final void showPlaylistNameDialog(int titleId, String prefill, PlaylistNameCallback callback) {
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setHint(R.string.playlists);
        if (prefill != null) editText.setText(prefill);

        LinearLayout container = new LinearLayout(this);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        new MaterialAlertDialogBuilder(this)
                .setTitle(titleId)
                .setView(container)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler(9, editText, callback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Switches the overlay to the spinner, resets the upload ring to 1 and hides it. Any pending
     * timeout is removed before a new one is posted, so repeated calls restart the 240-second
     * window instead of stacking timeouts.
     */
    public final void showLoading() {
        loading = true;
        relativeLoadingView.setVisibility(View.VISIBLE);
        uploadProgressBar.setProgress(1);
        uploadProgressBar.setVisibility(View.GONE);
        connectingProgressBar.setVisibility(View.VISIBLE);
        progressText.setText("");
        stateText.setText(R.string.loading);
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 240000);
    }

    /**
     * Joins the names of the non-built-in lists that contain dataId. For example, lists "Rock" and
     * "Pop" that both hold id 5, plus a built-in list, give "Rock, Pop". When no list matches, the
     * result is "".
     */
    public final String getNamesForItem(int dataId) {
        StringBuilder names = new StringBuilder();
        for (MusicList item : musicLists) {
            if (!item.isBuiltIn() && item.containsMusicId(dataId)) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(item.getName());
            }
        }
        return names.toString();
    }

    /**
     * Returns null when no playlist has the id, so callers must check for null.
     */
    public final Playlist findItemById(int id) {
        for (Playlist item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * acceptTask runs only through DialogClickListener2 when OK is pressed.
     */
    public final void showConfirmDialog(Runnable acceptTask, String songTitle) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(songTitle)
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(android.R.string.ok, new DialogClickListener2(acceptTask, 6))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Does nothing while loading, so only one command is in flight at a time. A null ids list
     * becomes an empty array; for example, [3, 7] becomes {3, 7}.
     */
    public final void sendMusicCommand(List<Integer> ids, int opcode, int sortIndex, String extraString) {
        if (loading) return;
        showLoading();

        int[] idArray = new int[ids != null ? ids.size() : 0];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }

        // The opcode and sortIndex are passed to ChartStyler.createIntent together with three
        // fixed strings; the extra string and the id array are added to the intent as further
        // extras.
        Intent intent = ChartStyler.createIntent(opcode, "3b8004d5-0cd6-4e61-b1b4-9f7d68710518", "485590f4-5ec0-43e2-bb66-ed3ccb00a971", "3a8749df-3c7f-4d9c-afa5-8529e21fcccc", sortIndex);
        intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", extraString);
        intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", idArray);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }
}
