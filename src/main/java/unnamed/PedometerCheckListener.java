package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.model.UserPreferences;

/**
 * OK of the welcome "phone only" dialogs (WelcomeClickListener 3). Kind 1, the phone-only
 * confirmation: the placeholder phone device is stored and the wizard moves to its next step, as the
 * next button does. Kind 0, the missing-pedometer warning: the warning is only acknowledged.
 */
public final class PedometerCheckListener implements DialogInterface.OnClickListener {
    public final WelcomeClickListener listener;
    public final int kind;

    public PedometerCheckListener(WelcomeClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind != 1) {
            return;
        }
        WelcomeStep1Fragment fragment = listener.fragment;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        FirmwareLimitUtils.generateRandomAddress(context, preferences);
        preferences.savePreferences(context);
        fragment.stopSearch(false);
        fragment.releaseResources();
        fragment.callback.onNext();
    }
}
