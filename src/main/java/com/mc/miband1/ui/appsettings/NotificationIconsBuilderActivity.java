/*
 * onCreate sets up the progress bar and start button, hands start presses to DispatchClickListener
 * kind 11 with the shared preferences, and registers the receiver for eight upload broadcasts
 * until onDestroy. reloadIcons gathers the distinct custom icons of the notification rules into
 * iconPack. saveSelection stores a key built from that pack, so reloadIcons must run before it.
 */
package com.mc.miband1.ui.appsettings;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.DispatchClickListener;
import unnamed.DispatchReceiver;
import unnamed.IconPackInfo;
import unnamed.PreferenceStore;
import unnamed.UiUtils;

import java.util.ArrayList;

/**
 * Builds the band's notification icons resource and sends it. The upload's progress and outcome
 * arrive as broadcasts (DispatchReceiver 5), which move progressBar and free startButton again.
 */
public class NotificationIconsBuilderActivity extends BaseActivity2 {
    /** Read by the export callback before it hands the file on. */
    public static final int requestCode = 0;

    public ProgressBar progressBar;
    public Button startButton;
    public long lastClickTime;
    /** The icons the resource is built from; set by reloadIcons. */
    public IconPackInfo iconPack;

    /** Collects the custom icons of the notification rules, for the connected band model. */
    public final void reloadIcons() {
        // The shared preferences instance holds both the notification rules and the band version.
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        ArrayList<String> icons = new ArrayList<>();
        // The list is walked as Object and each entry is cast, so an entry that is not a
        // NotificationRule throws ClassCastException.
        for (Object item : preferences.getAppsToNotifyList(getApplicationContext())) {
            NotificationRule rule = (NotificationRule) item;
            String icon = rule.getIconCustom();
            // Only rules with the custom icon switched on and a non-empty icon count, and the
            // contains check keeps each icon once: three rules sharing one icon add a single
            // entry.
            if (rule.isIconCustomEnabled() && !TextUtils.isEmpty(icon) && !icons.contains(icon)) {
                icons.add(icon);
            }
        }
        // The pack is tied to the band version from the preferences and named with the resources
        // firmware label.
        iconPack = new IconPackInfo(preferences.getMiBandVersion(), getString(R.string.firmware_type_resources), icons);
    }

    /** Keeps the pack whose resource file is ready as the one to send. */
    public final void saveSelection() {
        // The value is "r", the pack id, an underscore and the pack name, so id 3 named Icons
        // gives "r3_Icons"; with iconPack still null this throws NullPointerException.
        PreferenceStore.putString(getApplicationContext(), "notificationIconsPack", "r" + iconPack.getId() + "_" + iconPack.getName());
    }

    /**
     * Kept as one instance so onDestroy unregisters exactly what onCreate registered.
     */
    private final DispatchReceiver receiver = new DispatchReceiver(this, 5);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_notification_icons_builder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.firmware_type_resources));

        progressBar = findViewById(R.id.progressBarIconsBuilder);
        startButton = findViewById(R.id.buttonIconsBuilderStart);
        startButton.setText(getString(R.string.button_continue));
        // A start press goes to DispatchClickListener kind 11 together with the preferences
        // instance.
        startButton.setOnClickListener(new DispatchClickListener(11, this, UserPreferences.getInstance(getApplicationContext())));

        // Eight app-specific actions, matched by exact string, report the upload to the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        filter.addAction("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1");
        filter.addAction("2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
        filter.addAction("4e6f2413-e4bb-4340-8cb3-644164e5edae");
        filter.addAction("35aaa635-3166-4d9d-a48c-d37f954b432f");
        filter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        filter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");
        filter.addAction("440d7eaf-9aa2-426f-84cf-be56656c6b03");
        try {
            // Exported but limited to senders holding the app's broadcast permission; if
            // registration fails, the screen gets no progress updates.
            ContextCompat.registerReceiver(this, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Registration may have failed in onCreate, so unregistering can throw; that is
            // ignored.
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
