package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.notif.RemindersActivity;

import android.content.IntentFilter;

/**
 * The reminders page with its calendar options: the default reminder vibration, the calendars
 * left out, the calendar offset and a block of more options that opens and closes. Reminder edits
 * come back under request code 10015; the page hears that broadcast and updates itself.
 */
public class FragmentBase extends BaseFragment {
    /** Told of the page's work in progress (a sync started shows the loading text). */
    public BaseInterface callback;

    /** Any kind that MultiActionReceiver does not list routes its "10015" broadcast to this page. */
    private final MultiActionReceiver reminderReceiver = new MultiActionReceiver(this, -1);

    /**
     * Opens the reminders. With newReminder the reminder editor opens on a new reminder, else the
     * reminders page; either way the result comes back under 10015.
     */
    public static void open(Activity activity, boolean newReminder) {
        if (newReminder) {
            openAddDialog(activity, true);
        } else {
            activity.startActivityForResult(new Intent(activity, RemindersActivity.class), 10015);
        }
    }

    /**
     * The add button of the page: opens the reminder editor on a new reminder (result under 10015).
     * fromShortcut is true when the page was not on screen (an intent or the menu asked for it).
     */
    public static void openAddDialog(Activity activity, boolean fromShortcut) {
        Intent intent = ReminderIntents.createReminderIntent(activity, UserPreferences.getInstance(activity));
        activity.startActivityForResult(intent, 10015);
    }

    /** Opens (down arrow) or closes (left arrow) the block of more options. */
    public static void setExpanded(FragmentBase fragment, boolean expanded) {
        if (fragment.rootView == null || fragment.rootView.findViewById(R.id.containerMoreOptions) == null) {
            return;
        }
        ImageView arrow = (ImageView) StringUtils2.showAndFindView(R.id.containerMoreOptions, expanded ? View.VISIBLE : View.GONE, R.id.imageViewIconMoreArrow, fragment.rootView);
        if (arrow != null) {
            arrow.setImageResource(expanded ? R.drawable.drawer_down : R.drawable.drawer_left);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(reminderReceiver, new IntentFilter("10015"));
        }
    }

    @Override
    public void onDestroy() {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reminderReceiver);
        }
        super.onDestroy();
    }

    /** The reminders changed: the page's content is built again. */
    public void updateView() {
        refresh();
    }
}
