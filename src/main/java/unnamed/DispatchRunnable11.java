package unnamed;

/**
 * Run on a worker thread at the end of a workout: switching_field 0 stops the band's heart
 * monitor, any other value starts the sync of the band after the workout.
 */
public final class DispatchRunnable11 implements Runnable {
  public final int switching_field;

  public final WorkoutServiceTask owner;

  public DispatchRunnable11(WorkoutServiceTask task, int i) {
    this.switching_field = i;
    this.owner = task;
  }

  @Override
  public final void run() {
    switch (this.switching_field) {
      case 0:
        this.owner.owner.service.bleManager.setHeartMonitorActive(false);
        return;
      default:
        this.owner.owner.service.bleManager.startSync(true, false, true);
        return;
    }
  }
}
