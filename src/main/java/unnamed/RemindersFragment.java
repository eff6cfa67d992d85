package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

/**
 * The reminders page of the notification tabs. As a FragmentBase it hears the "10015" broadcast
 * its host sends after the add button's editor and updates itself.
 */
public class RemindersFragment extends FragmentBase {

    /** Bundle key of contentMode (the one every page with a preview mode uses), read back when the fragment is created again. */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    public static RemindersFragment newInstance(int contentMode) {
        RemindersFragment fragment = new RemindersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_MODE, contentMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_reminders, container, false);
        view.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
        return view;
    }

    /**
     * One row a stored reminder, showing its text on the band (its name when the text is empty);
     * a tap opens its editor (DispatchClickListener 3, answered under 10015). The notification
     * listener's reply shows or hides the warning (ActivityResultHandler 22).
     */
    @Override
    public void onViewCreated(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ViewGroup rows = view.findViewById(R.id.containerReminders);
        rows.removeAllViews();
        for (Object value : UserPreferences.getInstance(context).getRemindersToNotify().values()) {
            Reminder reminder = (Reminder) value;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.textview_value, rows, false);
            row.setText(reminder.getDisplayText_v2().isEmpty() ? reminder.getDisplayName(context) : reminder.getDisplayText_v2());
            row.setOnClickListener(new DispatchClickListener(3, this, reminder));
            rows.addView(row);
        }
        CommonHelper.sendBroadcastWithResult(context, "adef7e89-3ced-4877-913c-60ca78202524", "66098c72-321b-46ac-9223-0261aacdaa51", new ActivityResultHandler(this, 22), 1000);
    }

    /** A reminder's editor opened from its row answered: the list is built again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10015) {
            refresh();
        }
    }
}
