package unnamed;

/** The band's button acknowledged the notification it shows: its repeated reminders stop. */
public final class ReminderRunnable implements Runnable {
    public final BandDataHandler handler;

    public ReminderRunnable(BandDataHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.bleManager.taskRunner.finishCurrentTask();
    }
}
