/*
 * Handles three settings switches on the button press screen, chosen by mode. Mode 0 is the music
 * quick reply switch, mode 1 the AI quick reply switch, and any other mode the static AI switch.
 * Modes 0 and 1 are gated: when FeatureAccess reports level 7, the screen's upgradeDialog runs and
 * the setting is forced to false; otherwise the switch state is stored. Every branch saves
 * UserPreferences and then refreshes the related views from rootView or anchorView.
 */
package unnamed;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects music quick reply, 1 selects AI quick reply, and any other value selects the
     * static AI setting.
     */
    public final int mode;
    public final View anchorView;
    public final ButtonPressScreen settingsFragment;

    /**
     * This constructor always uses mode 0, and its Context argument is not stored.
     */
    public SettingSwitchListener(ButtonPressScreen buttonPressScreen, View view, Context context) {
        this.mode = 0;
        this.anchorView = view;
        this.settingsFragment = buttonPressScreen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        View view = this.anchorView;
        ButtonPressScreen buttonPressScreen = this.settingsFragment;
        switch (mode) {
            case 0:
                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressScreen.getContext());
                if (FeatureAccess.getInstance().getLevel(buttonPressScreen.getContext()) != FeatureAccess.level(7)) {
                    userPreferences.setButtonMusicQuickReply(isChecked);
                } else {
                    // upgradeDialog may be unset. The setting is then still forced to false, just
                    // without the prompt.
                    Function0 baseInterface = buttonPressScreen.upgradeDialog;
                    if (baseInterface != null) {
                        baseInterface.invoke();
                    }
                    userPreferences.setButtonMusicQuickReply(false);
                }
                userPreferences.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshQuickReplyViews(buttonPressScreen.rootView, true);
                if (isChecked) {
                    // no quick replies yet: open the editor right away
                    if (userPreferences.getQuickReplies(null, false).isEmpty()) {
                        ButtonClickListener2 buttonClickListener2 = buttonPressScreen.quickRepliesClickListener;
                        if (buttonClickListener2 != null) {
                            buttonClickListener2.onClick(null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                UserPreferences userPreferences2 = UserPreferences.getInstance(buttonPressScreen.getContext());
                if (FeatureAccess.getInstance().getLevel(buttonPressScreen.getContext()) != FeatureAccess.level(7)) {
                    userPreferences2.setQuickReplyAI(isChecked);
                    if (isChecked) {
                        // Only when AI is switched on and allowed, a ViewActionRunnable with code
                        // 2 runs on anchorView after 100 ms. It is posted through the switch, so
                        // it runs on the UI thread.
                        compoundButton.postDelayed(new ViewActionRunnable(view, 2), 100L);
                    }
                } else {
                    Function0 baseInterface2 = buttonPressScreen.upgradeDialog;
                    if (baseInterface2 != null) {
                        baseInterface2.invoke();
                    }
                    userPreferences2.setQuickReplyAI(false);
                }
                userPreferences2.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAiViews(buttonPressScreen.rootView);
                return;
            default:
                UserPreferences userPreferences3 = UserPreferences.getInstance(buttonPressScreen.getContext());
                // The static AI setting has no access check. It is stored as given, and only
                // anchorView is refreshed.
                userPreferences3.setQuickReplyAIStatic(isChecked);
                userPreferences3.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refreshAiStaticView(view);
                return;
        }
    }

    /**
     * Lets callers choose the mode. The Context constructor is equivalent to passing 0 here.
     */
    public SettingSwitchListener(ButtonPressScreen buttonPressScreen, View view, int mode) {
        this.mode = mode;
        this.anchorView = view;
        this.settingsFragment = buttonPressScreen;
    }
}
