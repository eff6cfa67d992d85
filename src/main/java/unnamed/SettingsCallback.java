package unnamed;

import android.content.Context;

import com.mc.miband1.model2.StepsData;

/** Stores a steps count entered by hand on the steps page, at the time given with it. */
public final class SettingsCallback implements LongCallback {
    public final SettingsOwner owner;

    public SettingsCallback(SettingsOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(int steps, long dateTime) {
        Context context = this.owner.getContext();
        if (context == null) {
            return;
        }
        StepsHelper.saveSteps(new StepsData(dateTime, steps), steps, context);
    }
}
