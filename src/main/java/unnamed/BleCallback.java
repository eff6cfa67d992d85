package unnamed;

/** Work posted to run later on the screen's handler, such as a workout start after its countdown. */
public interface BleCallback extends Runnable {
}
