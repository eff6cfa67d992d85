package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;

/**
 * Tells a single from a double press of a music key whose slot has both a primary and a
 * secondary action: a second press of the same key within the tap speed runs the secondary
 * action, otherwise the primary one runs once the tap speed has passed.
 */
public final class ButtonTaskRunner {
    public static ButtonTaskRunner instance;

    /** Whether the player app is installed: -1 until asked, then 1 (installed) or 0. */
    public int playerState;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pendingSlot;
    private Runnable pendingPress;

    /** slot is the music key, 201 to 205, as AppSettings.runAction takes it. */
    public synchronized void runAction(int slot, Context context) {
        Runnable waiting = this.pendingPress;
        if (waiting != null) {
            handler.removeCallbacks(waiting);
            this.pendingPress = null;
            if (this.pendingSlot == slot) {
                run(context, slot, false);
                return;
            }
            // Another key ends the wait of the first one, which gets its single press now.
            waiting.run();
        }
        this.pendingSlot = slot;
        Runnable press = new Runnable() {
            @Override
            public void run() {
                synchronized (ButtonTaskRunner.this) {
                    if (pendingPress == this) {
                        pendingPress = null;
                    }
                }
                ButtonTaskRunner.this.run(context, slot, true);
            }
        };
        this.pendingPress = press;
        handler.postDelayed(press, UserPreferences.getInstance(context).getButtonStandardTapSpeed());
    }

    private void run(Context context, int slot, boolean primary) {
        ButtonSetting setting = settingFor(UserPreferences.getInstance(context), slot, primary);
        if (setting != null && setting.isConfigured()) {
            AppSettings.instance.runAction(context, slot, setting.getAction(), setting.getButtonSettingAdd());
        }
    }

    private static ButtonSetting settingFor(UserPreferences preferences, int slot, boolean primary) {
        switch (slot) {
            case 201:
                return primary ? preferences.getAction1Primary() : preferences.getAction1Secondary();
            case 202:
                return primary ? preferences.getAction2Primary() : preferences.getAction2Secondary();
            case 203:
                return primary ? preferences.getAction3Primary() : preferences.getAction3Secondary();
            case 204:
                return primary ? preferences.getAction4Primary() : preferences.getAction4Secondary();
            case 205:
                return primary ? preferences.getAction5Primary() : preferences.getAction5Secondary();
            default:
                return null;
        }
    }
}
