/*
 * Applies a switch change on the notification screen to UserPreferences. The constructor fixes
 * which card the listener serves, and onCheckedChanged switches on that card. Turning most cards
 * on first logs the click and highlights the card's image; the matching setting is then stored and
 * saved. Some branches also notify other parts of the app. The battery and power nap branches can
 * be blocked by a state check, in which case the fragment's callback runs instead.
 */
package unnamed;
import kotlin.jvm.functions.Function0;

import android.content.Intent;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the card branch. Numbers from 8 upward fall to the generic switch-state branch.
     */
    public final int kind;
    public final NotificationFragment fragment;

    public ToggleSwitchListener(NotificationFragment fragment, int type) {
        this.kind = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean kind) {
        int type = this.kind;
        NotificationFragment fragment = this.fragment;
        switch (type) {
            case 0:
                if (kind) {
                    Analytics.logClick(R.id.cardViewNotificationConnected, fragment.getContext());
                    AnimationHelper.highlightCard(fragment, fragment.rootView.findViewById(R.id.imageViewNotificationConnected), R.id.cardViewNotificationConnected);
                }
                // Disabled is stored as the inverse of checked, so switching on enables the
                // connected notification.
                UserPreferences instance = UserPreferences.getInstance(fragment.getContext());
                instance.getMibandConnected(fragment.getContext()).setDisabled(!kind);
                instance.savePreferences(fragment.getContext());
                return;
            case 1:
                if (kind) {
                    Analytics.logClick(R.id.cardViewPhoneBatteryHigh, fragment.getContext());
                    AnimationHelper.highlightCard(fragment, fragment.rootView.findViewById(R.id.imageViewPhoneBatteryHigh), R.id.cardViewPhoneBatteryHigh);
                }
                UserPreferences instance2 = UserPreferences.getInstance(fragment.getContext());
                instance2.getPhoneBatteryHigh(fragment.getContext()).setDisabled(!kind);
                // When ActivityRecognizer reports the state for 9, the fragment's callback runs if
                // it is set. The setting is then forced back to disabled before saving, so
                // switching on has no effect in that state.
                if (new ActivityRecognizer().getState(fragment.getContext()) == ActivityRecognizer.stateFor(9)) {
                    Function0 baseInterface = fragment.callback;
                    if (baseInterface != null) {
                        baseInterface.invoke();
                    }
                    instance2.getPhoneBatteryHigh(fragment.getContext()).setDisabled(true);
                }
                instance2.savePreferences(fragment.getContext());
                return;
            case 2:
                if (kind) {
                    Analytics.logClick(R.id.cardViewPhoneBatteryLow, fragment.getContext());
                    AnimationHelper.highlightCard(fragment, fragment.rootView.findViewById(R.id.imageViewPhoneBatteryLow), R.id.cardViewPhoneBatteryLow);
                }
                UserPreferences instance3 = UserPreferences.getInstance(fragment.getContext());
                instance3.getPhoneBatteryLow(fragment.getContext()).setDisabled(!kind);
                // Applies the same state check as case 1, here to the low-battery notification.
                if (new ActivityRecognizer().getState(fragment.getContext()) == ActivityRecognizer.stateFor(9)) {
                    Function0 baseInterface2 = fragment.callback;
                    if (baseInterface2 != null) {
                        baseInterface2.invoke();
                    }
                    instance3.getPhoneBatteryLow(fragment.getContext()).setDisabled(true);
                }
                instance3.savePreferences(fragment.getContext());
                return;
            case 3:
                // Smart alarm switches 1, 2 and 3 save their flag first, then report indices 0, 1
                // and 3 to onAlarmToggled.
                UserPreferences.getInstance(fragment.getContext()).getSmartAlarm1().setEnabled(kind);
                UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                fragment.onAlarmToggled(0, kind);
                return;
            case 4:
                UserPreferences.getInstance(fragment.getContext()).getSmartAlarm2().setEnabled(kind);
                UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                fragment.onAlarmToggled(1, kind);
                return;
            case 5:
                UserPreferences.getInstance(fragment.getContext()).getSmartAlarm3().setEnabled(kind);
                UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                fragment.onAlarmToggled(3, kind);
                return;
            case 6:
                if (kind) {
                    Analytics.logClick(R.id.cardViewPowerNap, fragment.getContext());
                    AnimationHelper.highlightCard(fragment, fragment.rootView.findViewById(R.id.imageViewPowerNap), R.id.cardViewPowerNap);
                }
                // In the blocked phone state, only the callback runs and nothing is stored.
                // Otherwise the branch ignores the new checked value and flips power nap from its
                // stored state, starting it if off and stopping it if on.
                if (new PhoneStateChecker().getState(fragment.getContext()) == PhoneStateChecker.stateFor(123)) {
                    Function0 baseInterface3 = fragment.callback;
                    if (baseInterface3 != null) {
                        baseInterface3.invoke();
                        return;
                    }
                    return;
                } else if (!UserPreferences.getInstance(fragment.getContext()).isPowerNap()) {
                    AlarmHelper2.startPowerNap(fragment.getContext());
                    return;
                } else {
                    AlarmHelper2.stopPowerNap(fragment.getContext());
                    return;
                }
            case 7:
                if (kind) {
                    Analytics.logClick(R.id.cardViewIdleAlert, fragment.getContext());
                    AnimationHelper.highlightCard(fragment, fragment.rootView.findViewById(R.id.imageViewIdleAlert), R.id.cardViewIdleAlert);
                }
                UserPreferences instance4 = UserPreferences.getInstance(fragment.getContext());
                // Defaults are reset only when the switch is turned on and isIdleAlertValid
                // returns true.
                if (kind && instance4.isIdleAlertValid()) {
                    instance4.resetIdleAlertDefaults();
                }
                instance4.setIdleAlert(kind);
                instance4.savePreferences(fragment.getContext());
                // After saving, a broadcast goes out with a DelayedAction holding the fragment,
                // the new state and 1, and with 4000 as the last argument.
                CommonHelper.sendBroadcastWithResult(fragment.getContext(), "b780d33a-0fc3-401f-bfff-95943cfe9f66", "b2746b70-4539-4296-8906-9d566c1bc1a3", new DelayedAction(fragment, kind, 1), 4000);
                return;
            default:
                // Stores the generic switch state and saves it before broadcasting, so the new
                // value is persisted by the time the internal broadcast is sent.
                UserPreferences instance5 = UserPreferences.getInstance(fragment.getContext());
                instance5.setSwitchState(kind);
                instance5.savePreferences(fragment.getContext());
                Intent intent = new Intent("1abd2224-65f9-4c5d-a6df-d72acc4b493c");
                CommonHelper.sendInternalBroadcast(fragment.getContext(), intent);
                return;
        }
    }
}
