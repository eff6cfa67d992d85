/*
 * Listener that stores the option picked in a selection and refreshes the ButtonPressScreen, with
 * the action code set at construction choosing which preference is written. Every branch gets the
 * preferences singleton, sets one action to the option's type, saves, and then calls refreshAction
 * with true, the screen's root view and a fixed number. Some branches log an analytics event
 * first.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

public final class PreferenceSelectionListener extends EventListener {
    /**
     * Values 0 to 7 select a preference. Any other value repeats the main button branch but passes
     * 1 to refreshAction instead of 2.
     */
    public final int action;
    public final ButtonPressScreen screen;

    public PreferenceSelectionListener(ButtonPressScreen buttonPressScreen, int i) {
        this.action = i;
        this.screen = buttonPressScreen;
    }

    @Override // unnamed.EventListener
    public final void onSelected(SelectableOption selectableOption) {
        int action = this.action;
        ButtonPressScreen buttonPressScreen = this.screen;
        switch (action) {
            case 0: {
                Context context = buttonPressScreen.getContext();
                // Logs the selected type before saving; branches 1 to 4 skip this event.
                Analytics.logEvent(context, new String(new byte[]{}), String.valueOf(selectableOption.getType()));
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                instance.setButtonAction(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                // The number passed after the root view differs per branch: 2 here, then 3, 90,
                // 91, 92, 101, 102, 103, and 1 in the default.
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 2, selectableOption.getType());
                return;
            }
            case 1: {
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                // Second button action, saved without an analytics event.
                instance.setButton2Action(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 3, selectableOption.getType());
                return;
            }
            case 2: {
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                instance.setLiftAction(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                // The lift branches pass the value read back from the preferences instead of the
                // option's type, so refreshAction gets whatever the setter actually stored.
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 90, instance.getLiftAction());
                return;
            }
            case 3: {
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                // Lift branches 2, 3 and 4 write separate preferences and pass 90, 91 and 92.
                instance.setLift2Action(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 91, instance.getLift2Action());
                return;
            }
            case 4: {
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                instance.setLift3Action(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 92, instance.getLift3Action());
                return;
            }
            case 5: {
                Context context = buttonPressScreen.getContext();
                Analytics.logEvent(context, new String(new byte[]{}), String.valueOf(selectableOption.getType()));
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                // Branches 5, 6 and 7 follow the main button pattern, each with its own setter and
                // the numbers 101, 102 and 103.
                instance.setButtonFindMyPhoneAction(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 101, selectableOption.getType());
                return;
            }
            case 6: {
                Context context = buttonPressScreen.getContext();
                Analytics.logEvent(context, new String(new byte[]{}), String.valueOf(selectableOption.getType()));
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                instance.setButtonSilentPhoneAction(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 102, selectableOption.getType());
                return;
            }
            case 7: {
                Context context = buttonPressScreen.getContext();
                Analytics.logEvent(context, new String(new byte[]{}), String.valueOf(selectableOption.getType()));
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                instance.setButtonDNDAction(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 103, selectableOption.getType());
                return;
            }
            default: {
                Context context = buttonPressScreen.getContext();
                Analytics.logEvent(context, new String(new byte[]{}), String.valueOf(selectableOption.getType()));
                UserPreferences instance = UserPreferences.getInstance(buttonPressScreen.getContext());
                // Uses the same setter as case 0, so an unknown code still overwrites the main
                // button action.
                instance.setButtonAction(selectableOption.getType());
                instance.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAction(true, buttonPressScreen.rootView, 1, selectableOption.getType());
                return;
            }
        }
    }
}
