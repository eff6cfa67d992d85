package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;
import com.mc.miband1.ui.main10.notif.AppsActivity;
import com.mc.miband1.ui.main10.notif.CallsActivity;
import com.mc.miband1.ui.main10.notif.RemindersActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Clicks of the notifications overview (HintsFragment). The "more" buttons open the full screen of
 * their section under the request code after which the fragment rebuilds that section (10122
 * apps, 10123 calls, 10124 reminders, 10125 alarms).
 */
public final class HintsClickListener implements View.OnClickListener {
    public final HintsFragment fragment;
    public final int action;

    public HintsClickListener(HintsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        HintsFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // The VoIP calls hint: its switch is on the incoming call settings; the calls
                // section is rebuilt on return.
                fragment.startActivityForResult(new Intent(fragment.getContext(), AppIncomingCallSettingsV2Activity.class), 10123);
                return;
            case 2:
                fragment.startActivityForResult(new Intent(fragment.getContext(), CallsActivity.class), 10123);
                return;
            case 3:
                // The chosen app returns under 10121 and opens in the app editor.
                fragment.startActivityForResult(new Intent(fragment.getContext(), AddAppActivity.class), 10121);
                return;
            case 4:
                fragment.startActivity(new Intent(fragment.getContext(), com.mc.miband1.ui.main10.notif.AlexaActivity.class));
                return;
            case 5:
                fragment.startActivity(new Intent(fragment.getContext(), com.mc.miband1.ui.main10.notif.GMapsActivity.class));
                return;
            case 7:
            case 9:
                // The missed and ignored notification hints: their switches (resend when failed,
                // sleeping time, Android Auto) are on the apps page.
            case 10:
                fragment.startActivityForResult(new Intent(fragment.getContext(), AppsActivity.class), 10122);
                return;
            case 13:
                fragment.startActivityForResult(new Intent(fragment.getContext(), AlarmsActivity.class), 10125);
                return;
            case 17:
                fragment.startActivityForResult(new Intent(fragment.getContext(), RemindersActivity.class), 10124);
                return;
            case 18:
                // Adding a call contact picks a contact, as the main add button does for the calls
                // page; the host activity handles 10005.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10005);
                }
                return;
            case 16:
                fragment.startActivity(new Intent(fragment.getContext(), com.mc.miband1.ui.QuickNoteActivity.class));
                return;
            case 14:
                // The reminder editor on a new reminder, as the reminders page's add button does.
                fragment.startActivityForResult(ReminderIntents.createReminderIntent(fragment.getContext(), UserPreferences.getInstance(fragment.getContext())), 10124);
                return;
            default:
                // The hint rows 1, 6, 8, 11, 12, 15: no screen or text of theirs is in the tree,
                // so nothing is done.
                return;
        }
    }
}
