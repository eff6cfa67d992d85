/*
 * Help center screen listing help topics as tappable rows, each starting its own help activity.
 * Several static entry points open it from an activity or any other context. refresh redraws the
 * lists on the main thread for an instance that is still alive. While the screen exists, it
 * listens for one app broadcast through a receiver registered in onCreate and released in
 * onDestroy.
 */
package com.mc.miband1.ui.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.MultiActionReceiver;
import unnamed.UiUtils;

/**
 * Help center: the known recent problems and the help topics, each opening its help screen. It
 * also shows the outcome of a notification self-check ("5e645942-..." broadcast).
 */
public class HelpCenterActivity extends BaseActivity2 {
    /**
     * Public containers; showTopics empties both before filling tagsContainer.
     */
    public ViewGroup recentBugsContainer;
    public ViewGroup tagsContainer;

    private final MultiActionReceiver receiver = new MultiActionReceiver(this, 14);

    /** Opens the help center from any context. */
    public static void open(Context context) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, since there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the help center above whatever screen of the app is on top. */
    public static void openAlternate(Context context) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        // CLEAR_TOP closes the screens above an existing help center in the task, instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void showHelpCenter(Context context) {
        if (context != null) {
            open(context);
        }
    }

    public static void start(Activity activity) {
        open(activity);
    }

    /** Redraws the lists of a help center that is still showing. */
    public static void refresh(HelpCenterActivity activity) {
        // refresh can be handed any reference; a finished or destroyed screen is left alone.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // showTopics touches views, so it is posted to the main thread whatever thread calls
            // refresh.
            activity.runOnUiThread(activity::showTopics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_help_center);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.help));

        recentBugsContainer = findViewById(R.id.containerHelpRecentBugs);
        tagsContainer = findViewById(R.id.containerHelpTags);
        // The containers must be looked up first, since showTopics empties and fills them.
        showTopics();

        try {
            // Exported registration, limited to senders holding the app's broadcast permission; a
            // failure here is swallowed so the screen still opens.
            ContextCompat.registerReceiver(this, receiver, new IntentFilter("5e645942-f5af-4d66-a9db-868fa7d7cd3f"),
                    AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
    }

    private void showTopics() {
        // Both lists are emptied first so repeated calls do not duplicate rows; the
        // recent-problems title is hidden and that list stays empty.
        recentBugsContainer.removeAllViews();
        findViewById(R.id.textViewTitleRecentBugs).setVisibility(View.GONE);
        tagsContainer.removeAllViews();
        addTopic(R.string.help_pairing, HelpPairingActivity.class);
        addTopic(R.string.help_solution_nonotifications_title, HelpActivity.class);
        addTopic(R.string.help_solution_miui_title, MIUIHelpActivity.class);
        addTopic(R.string.support_write_email, HelpContactUsActivity.class);
    }

    private void addTopic(int titleRes, Class<? extends Activity> screen) {
        TextView topic = new TextView(this);
        // 12dp in pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        topic.setPadding(padding, padding, padding, padding);
        topic.setText(getString(titleRes));
        // Each tap starts the row's screen with a new explicit intent.
        topic.setOnClickListener(v -> startActivity(new Intent(this, screen)));
        tagsContainer.addView(topic);
    }

    @Override
    public void onDestroy() {
        try {
            // Wrapped because unregistering a receiver that was never registered, as after a
            // failed registration, throws IllegalArgumentException.
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
        super.onDestroy();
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
