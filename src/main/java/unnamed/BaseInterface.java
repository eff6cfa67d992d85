package unnamed;

/**
 * Root of the callback interfaces through which a screen part talks to the activity that hosts it:
 * messages, progress and the results of an action are shown by the host.
 */
public interface BaseInterface {

    void show();

    void showMessage(String message);

    void showProgress(String message);

    void setText(int index, String text);

    void onResult(int code, String message);

    void onRestricted();

    void invoke();
}
