package unnamed;

/**
 * Root of the callback interfaces through which a screen part reports to the activity that hosts
 * it. onResult posts a status message; code is the time it stays on screen (the snackbar
 * duration), as in BaseDeviceActivity.onResult.
 */
public interface BaseInterface {

    void onResult(int code, String message);
}
