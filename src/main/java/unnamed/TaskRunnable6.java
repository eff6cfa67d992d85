/*
 * Runnable that picks one of several UI or helper actions by an int type and applies it to the
 * object held in secondary. Types 12 and 11 work as a pair: 12 expects secondary to be an
 * AlexaRoutineActivity and posts a type-11 runnable that wraps this runnable to the main looper.
 * Type 11 then unwraps that activity and refreshes its views. The other cases start an activity,
 * show a container view, run another task, send a watchface, or launch with a fixed identifier.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.appsettings.ZenModeHelpActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Each type runs a different action. The expected class of secondary depends on type, and a
 * mismatch throws ClassCastException when run. Types outside those below all fall to default.
 * Types that nothing creates and whose code needed classes absent from the tree are left out.
 */
public final class TaskRunnable6 implements Runnable {
    public final int type;
    public final Object secondary;

    /**
     * The object comes first and the type second, the reverse of the field order.
     */
    public TaskRunnable6(Object obj, int i) {
        this.type = i;
        this.secondary = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                ((TaskRunnable2) this.secondary).run();
                return;
            case 8:
                ((AlexaCapabilitiesListener) this.secondary).owner.refresh();
                return;
            case 11:
                // For type 11, secondary is another TaskRunnable6, normally the type-12 one, whose
                // own secondary must be the activity.
                AlexaRoutineActivity alexaRoutineActivity = (AlexaRoutineActivity) ((TaskRunnable6) this.secondary).secondary;
                // The post may run after the activity has closed, so a destroyed or finishing
                // activity is left untouched.
                if (alexaRoutineActivity.isDestroyed() || alexaRoutineActivity.isFinishing()) {
                    return;
                }
                int i = AlexaRoutineActivity.classInit;
                alexaRoutineActivity.refreshViews();
                return;
            case 12:
                // This hops to the main thread so that refreshViews runs on the UI looper,
                // whatever thread ran type 12.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable6(this, 11));
                return;
            case 22:
                // The DeferredTask's owner must be an UploadContext, whose activity supplies both
                // the context and the watchface to send.
                UploadContext uploadHelper = (UploadContext) ((DeferredTask) this.secondary).owner;
                HeartRateHelper.sendWatchface(uploadHelper.activity.getApplicationContext(), uploadHelper.activity.watchface);
                return;
            case 25:
                AppIncomingCallSettingsPaceActivity appIncomingCallSettingsPaceActivity = (AppIncomingCallSettingsPaceActivity) this.secondary;
                appIncomingCallSettingsPaceActivity.startActivity(new Intent(appIncomingCallSettingsPaceActivity, ZenModeHelpActivity.class));
                return;
            case 26:
                AppIncomingCallSettingsV2Activity appIncomingCallSettingsV2Activity = (AppIncomingCallSettingsV2Activity) this.secondary;
                appIncomingCallSettingsV2Activity.startActivity(new Intent(appIncomingCallSettingsV2Activity, ZenModeHelpActivity.class));
                return;
            case 27:
                View boxTimeContainer = ((AppSettingsPaceActivity) this.secondary).findViewById(R.id.containerBoxTime);
                // In the Pace variant, a missing containerBoxTime view is skipped without error.
                if (boxTimeContainer != null) {
                    boxTimeContainer.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 28:
                ((AppSettingsV2Activity) this.secondary).findViewById(R.id.containerBoxTime).setVisibility(View.VISIBLE);
                return;
            default:
                // Any type not listed, such as 0, lands here and needs a SettingsClickListener in
                // secondary.
                SettingsClickListener settingsClickListener = (SettingsClickListener) this.secondary;
                CommonHelper.launch(settingsClickListener.activity.getApplicationContext(), "a051f929-355a-4f51-9c29-7aeff4f11a87");
                return;
        }
    }
}
