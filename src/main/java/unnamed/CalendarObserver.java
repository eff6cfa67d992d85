package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

/**
 * Calendar provider changes on phones without content-trigger work (before API 24): kind 0
 * syncs the calendar to the band, as CalendarSyncWorker does on newer phones.
 */
public final class CalendarObserver extends BroadcastReceiver {
    private final BaseService service;
    private final int kind;

    public CalendarObserver(BaseService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind != 0) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(service.getApplicationContext());
        if (preferences != null && preferences.isCalendarsAndroid()) {
            SyncThrottle.getInstance().triggerSync(service.getApplicationContext());
        }
    }
}
