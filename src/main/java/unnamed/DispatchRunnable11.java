package unnamed;

/**
 * switching_field chooses the action: 0 stops the scanner directly, and any other value calls
 * stopScan(null).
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
        this.owner.owner.service.manager.scanner.stop();
        return;
      default:
        this.owner.owner.service.manager.stopScan(null);
        return;
    }
  }
}
