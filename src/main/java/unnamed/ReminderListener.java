package unnamed;

/** Asks for notification access, which reminders need. */
public interface ReminderListener {

    void showNotificationAccessDialog();
}
