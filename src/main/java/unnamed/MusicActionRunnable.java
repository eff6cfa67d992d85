package unnamed;

/**
 * The band asked the phone to help with a workout (reminder frame type 0): the workout link
 * starts with the workout type the band sent; with locationOn the first location update is
 * sent as soon as a fix comes.
 */
public final class MusicActionRunnable implements Runnable {
    public final BandDataHandler handler;
    public final int workoutType;
    public final boolean locationOn;

    public MusicActionRunnable(BandDataHandler handler, int workoutType, boolean locationOn) {
        this.handler = handler;
        this.workoutType = workoutType;
        this.locationOn = locationOn;
    }

    @Override
    public void run() {
        ReminderManager manager = handler.reminderManager;
        if (manager == null) {
            manager = ReminderManager.create(handler.bleManager);
            handler.reminderManager = manager;
        }
        manager.update(handler.bleManager, workoutType);
        manager.firstUpdate.set(locationOn);
    }
}
