package unnamed;

import com.mc.miband1.model.ButtonSetting;

/**
 * What a page asks of the activity that hosts it (the main screen, a page activity): whether the
 * page's action may run, the action's start and request (screen mirroring and the like), a short
 * message while work runs (a log report being made, loading), and a button action the user edited.
 */
public interface ActionCallback {
    boolean isActionEnabled();

    void onActionStarted();

    void onActionRequested();

    void showMessage(String message);

    void onActionUpdated(ButtonSetting action);
}
