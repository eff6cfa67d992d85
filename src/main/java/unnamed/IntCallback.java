package unnamed;

/**
 * Receives one int chosen or entered by the user (a list position, a typed number, a picked
 * value).
 */
public abstract class IntCallback {

    public abstract void onValue(int value);
}
