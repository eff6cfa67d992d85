package unnamed;

import com.mc.miband1.R;

import java.time.LocalDate;

/**
 * One scheduled menstrual notification. Its alarm request code, notification id and message text all derive from type.
 */
public final class MenstrualNotification
{
    public final int requestCode;
    public final int notificationId;
    public final int messageResId;
    public final int type;
    public final LocalDate date;
    public final long timeMillis;
    
    public MenstrualNotification(final int type, final LocalDate date, final long timeMillis) {
        super();
        this.type = type;
        this.date = date;
        this.timeMillis = timeMillis;
        this.requestCode = ChartStyler.alarmRequestCode(type);
        this.notificationId = ChartStyler.notificationId(type);
        int messageResId;
        // Only types 1 to 4 are valid. Any other type throws a NullPointerException through throw
        // null, after the request code and notification id lookups have already run.
        switch (type) {
            default: {
                throw null;
            }
            case 4: {
                messageResId = R.string.menstrual_notification_cycle_late;
                break;
            }
            case 3: {
                messageResId = R.string.menstrual_notification_ovulation_tomorrow;
                break;
            }
            case 2: {
                messageResId = R.string.menstrual_notification_period_tomorrow;
                break;
            }
            case 1: {
                messageResId = R.string.menstrual_notification_period_in_3_days;
                break;
            }
        }
        this.messageResId = messageResId;
    }
}
