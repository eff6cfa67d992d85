/*
 * Opens the screen that matches a card index when the card's click action runs. Each index picks a
 * target activity, and some also add an integer extra under one fixed key. Most branches log the
 * click with the card's view id before starting the screen. Index 0 is the only one started for a
 * result, with request code 10125, so the hosting fragment is called back when that screen closes.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;
import com.mc.miband1.ui.main10.notif.AppsActivity;
import com.mc.miband1.ui.main10.notif.CallsActivity;
import com.mc.miband1.ui.main10.notif.RemindersActivity;

public final class CardNavigationClick extends CardClickAction {
    public final int cardIndex;
    public final CardsFragment fragment;

    public CardNavigationClick(CardsFragment host, int index) {
        super(host);
        this.cardIndex = index;
        this.fragment = host;
    }

    @Override
    public final void perform() {
        int index = this.cardIndex;
        androidx.fragment.app.Fragment host = this.fragment;
        Intent intent;

        // Indexes 1 and 2 open the same apps screen without logging; 2 differs only in passing
        // extra value 5. Any index outside 0 to 6 falls to the default branch, which opens the
        // plain alarms screen.
        switch (index) {
            case 0:
                Analytics.trackClick(R.id.cardViewAlarmsGClock, host.getContext());
                intent = new Intent(host.getContext(), AlarmsActivity.class);
                // Unlike the default branch, this alarms launch carries the extra and waits for a
                // result.
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                host.startActivityForResult(intent, 10125);
                break;
            case 1:
                host.startActivity(new Intent(host.getContext(), AppsActivity.class));
                break;
            case 2:
                intent = new Intent(host.getContext(), AppsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 5);
                host.startActivity(intent);
                break;
            case 3:
                Analytics.trackClick(R.id.cardViewCalls, host.getContext());
                host.startActivity(new Intent(host.getContext(), CallsActivity.class));
                break;
            case 4:
                Analytics.trackClick(R.id.cardViewCallsVoip, host.getContext());
                // Opens the same calls screen as index 3, but with extra value 2 and its own
                // logged view id.
                intent = new Intent(host.getContext(), CallsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
                host.startActivity(intent);
                break;
            case 5:
                Analytics.trackClick(R.id.cardViewReminders, host.getContext());
                host.startActivity(new Intent(host.getContext(), RemindersActivity.class));
                break;
            case 6:
                Analytics.trackClick(R.id.cardViewRemindersCalendar, host.getContext());
                // Opens the same reminders screen as index 5, but with extra value 1 and its own
                // logged view id.
                intent = new Intent(host.getContext(), RemindersActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);
                host.startActivity(intent);
                break;
            default:
                Analytics.trackClick(R.id.cardViewAlarms, host.getContext());
                host.startActivity(new Intent(host.getContext(), AlarmsActivity.class));
                break;
        }
    }
}
