package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;

import com.mc.miband1.R;
import com.mc.miband1.ui.main10.notif.CallsActivity;

/**
 * Actions of the calls page. Task 0 (the floating button, "add custom contact") opens the system
 * contact picker under request 10005, as the contacts page's add button does. Tasks 1 to 3 (the
 * page opened from another screen's calls cards) highlight the calls, VoIP calls or mute card.
 */
public final class CallsActionRunnable implements Runnable {
    public final CallsActivity activity;
    public final int task;

    public CallsActionRunnable(CallsActivity activity, int task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0:
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10005);
                break;
            case 2:
                UiUtils.highlightViewById(activity, R.id.cardViewCallsVoip);
                break;
            case 3:
                UiUtils.highlightViewById(activity, R.id.cardViewCallsMute);
                break;
            default:
                UiUtils.highlightViewById(activity, R.id.cardViewCalls);
                break;
        }
    }
}
