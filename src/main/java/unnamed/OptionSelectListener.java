/*
 * Takes an index picked from one of several button option lists on a ButtonPressScreen and writes
 * it into UserPreferences, with kind choosing the setting. Kind 0 stores a music quick-reply
 * timeout, and kinds 1 and 2 store the hang-up and ignore modes for calls. Kinds 3 to 5 store the
 * answer, reject and mute call modes, and any other kind stores the general button mode. Each
 * branch writes its value and then saves preferences. Several branches also log analytics, reset
 * call state through ButtonPressScreen.resetCallState, or redraw parts of the screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public final class OptionSelectListener
extends IntCallback {
    /**
     * Selects the switch branch in onValue: values 0 to 5 each have their own setting, and any
     * other value means button mode.
     */
    public final int kind;
    public final ButtonPressScreen owner;

    public OptionSelectListener(ButtonPressScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onValue(int which) {
        int timeout;
        int kind = this.kind;
        ButtonPressScreen buttonPressScreen = this.owner;
        switch (kind) {
            // Any kind outside 0 to 5 lands here. The pick is logged and checked against band
            // limits, then stored even when a warning dialog was shown.
            default: {
                Context context = buttonPressScreen.getContext();
                String analyticsTag = Analytics.TAG;
                // Logs the chosen index as text under a fixed event name.
                Analytics.logEvent(context, new String(new byte[]{98, 117, 116, 116, 111, 110, 77, 111, 100, 101}), String.valueOf(which));
                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressScreen.getContext());
                // getClass() throws NullPointerException if no preferences instance came back,
                // before any setting is touched.
                userPreferences.getClass();
                String constantsTag = Constants.TAG;
                // A labelled block lets the first check jump past the second once it has forced a
                // different mode.
                checkMode: {
                    if (userPreferences.isMiBand33()) {
                        AppSettings settings = AppSettings.instance;
                        // Index 0 is refused on this band. A notice is shown, the view's callback
                        // is told 2, and 2 is what gets saved, so picking 0 stores 2.
                        if (which == 0) {
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(buttonPressScreen.getContext()).setMessage(buttonPressScreen.getString(R.string.mode_not_supported_band)).setTitle(buttonPressScreen.getString(R.string.notice_alert_title)).setPositiveButton(buttonPressScreen.getString(android.R.string.ok), new DialogClickListener(16));
                            materialAlertDialogBuilder.show();
                            View view = buttonPressScreen.rootView.findViewById(R.id.relativeButtonMode);
                            // Only a tag implementing ResultCallback3 gets the update; otherwise
                            // the view is left alone.
                            if (view != null && view.getTag() != null && view.getTag() instanceof ResultCallback3) {
                                try {
                                    ((ResultCallback3)view.getTag()).onResult(2);
                                } catch (Exception exception) {
                                    // ignored, the view just keeps its old state
                                }
                            }
                            which = 2;
                            break checkMode;
                        }
                    }
                    if (userPreferences.hasLimitedButtonPerformance()) {
                        AppSettings settings = AppSettings.instance;
                        // Index 1 only triggers a warning with OK and continue buttons. show()
                        // returns at once, and 1 is still saved below.
                        if (which == 1) {
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(buttonPressScreen.getContext()).setMessage(buttonPressScreen.getString(R.string.button_performance_not_working)).setTitle(buttonPressScreen.getString(R.string.notice_alert_title)).setPositiveButton(buttonPressScreen.getString(android.R.string.ok), new DialogClickHandler3(this, 1)).setNegativeButton(buttonPressScreen.getString(R.string.button_continue), new DialogClickListener(17));
                            materialAlertDialogBuilder.show();
                        }
                    }
                }
                // Both checks end here, and the stored mode is saved before refresh() and
                // notifyChanged() run on the screen.
                userPreferences.setButtonMode(which);
                userPreferences.savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.refresh();
                buttonPressScreen.notifyChanged();
                return;
            }
            // Kinds 5 and 4 reset the call state and store the raw index, while kind 3 stores its
            // index without a reset.
            case 5: {
                Analytics.logViewValue(buttonPressScreen.getContext(), R.id.relativeMuteCall, which);
                ButtonPressScreen.resetCallState(buttonPressScreen.getContext());
                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressScreen.getContext());
                userPreferences.setButtonMuteCallMode(which);
                userPreferences.savePreferences(buttonPressScreen.getContext());
                return;
            }
            case 4: {
                Analytics.logViewValue(buttonPressScreen.getContext(), R.id.relativeRejectCall, which);
                ButtonPressScreen.resetCallState(buttonPressScreen.getContext());
                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressScreen.getContext());
                userPreferences.setButtonRejectCallMode(which);
                userPreferences.savePreferences(buttonPressScreen.getContext());
                return;
            }
            case 3: {
                Analytics.logViewValue(buttonPressScreen.getContext(), R.id.relativeAnswerCall, which);
                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressScreen.getContext());
                userPreferences.setButtonAnswerCallMode(which);
                userPreferences.savePreferences(buttonPressScreen.getContext());
                return;
            }
            case 2: {
                Analytics.logClick(R.id.relativeCallIgnore, buttonPressScreen.getContext());
                ButtonPressScreen.resetCallState(buttonPressScreen.getContext());
                // Indexes 0 to 5 map to ignore modes 1 to 6. Any other index leaves the mode
                // unchanged but still saves and redraws.
                if (which == 0) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallIgnoreMode(1);
                } else if (which == 1) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallIgnoreMode(2);
                } else if (which == 2) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallIgnoreMode(3);
                } else if (which == 3) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallIgnoreMode(4);
                } else if (which == 4) {
                    // Mode 5 also redraws the screen and opens a dialog for pendingTarget, with an
                    // ActivityResultHandler built from this listener and 18.
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallIgnoreMode(5);
                    buttonPressScreen.refreshAfterChange(buttonPressScreen.rootView);
                    Context context = buttonPressScreen.getContext();
                    ButtonPressScreen.showDialog(buttonPressScreen.pendingTarget, new ActivityResultHandler(this, 18), context);
                } else if (which == 5) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallIgnoreMode(6);
                }
                UserPreferences.getInstance(buttonPressScreen.getContext()).savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.updateDisplay(buttonPressScreen.rootView);
                buttonPressScreen.updateStatus2(buttonPressScreen.rootView);
                return;
            }
            case 1: {
                Analytics.logClick(R.id.relativeCallHangup, buttonPressScreen.getContext());
                ButtonPressScreen.resetCallState(buttonPressScreen.getContext());
                // Uses the same 0–5 to 1–6 mapping as kind 2, but for hang-up mode. Index 4 passes
                // 17, and this branch calls updateStatus instead of updateStatus2.
                if (which == 0) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallHangupMode(1);
                } else if (which == 1) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallHangupMode(2);
                } else if (which == 2) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallHangupMode(3);
                } else if (which == 3) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallHangupMode(4);
                } else if (which == 4) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallHangupMode(5);
                    buttonPressScreen.refreshAfterChange(buttonPressScreen.rootView);
                    Context context = buttonPressScreen.getContext();
                    ButtonPressScreen.showDialog(buttonPressScreen.pendingTarget, new ActivityResultHandler(this, 17), context);
                } else if (which == 5) {
                    UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonCallHangupMode(6);
                }
                UserPreferences.getInstance(buttonPressScreen.getContext()).savePreferences(buttonPressScreen.getContext());
                buttonPressScreen.updateDisplay(buttonPressScreen.rootView);
                buttonPressScreen.updateStatus(buttonPressScreen.rootView);
                return;
            }
            // Kind 0 has no body and drops out of the switch to the timeout code below; every
            // other branch returns first.
            case 0: 
        }
        // the timeout never goes below 10
        timeout = which < 10 ? 10 : which;
        UserPreferences.getInstance(buttonPressScreen.getContext()).setButtonMusicQuickReplyTimeout(timeout);
        UserPreferences.getInstance(buttonPressScreen.getContext()).savePreferences(buttonPressScreen.getContext());
    }
}
