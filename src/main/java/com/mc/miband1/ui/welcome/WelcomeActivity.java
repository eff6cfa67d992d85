/*
 * Runs a five-page first-run setup wizard on a StepperLayout, after making sure a user preferences
 * object exists. It first tries to load saved preferences and otherwise saves fresh defaults.
 * StepAdapter builds each page's fragment from its position. The activity exposes the pager to
 * pages through the MediaController2 methods: duration is the page count, position and back/next
 * flags are stored and read back, and onNext or goBack move the layout. Static helpers shared with
 * the pages show tooltips, format the page counter, and query or request a companion-device
 * association for the stored band address, while static flags and ApplicationMC.welcomeVisible
 * record whether the screen is showing.
 */
package com.mc.miband1.ui.welcome;

import androidx.activity.result.ActivityResultLauncher;

import android.bluetooth.BluetoothAdapter;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.stepstone.stepper.StepperLayout;

import java.util.ArrayList;

import unnamed.ActionRunnable5;
import unnamed.Analytics;
import unnamed.AssociationCallback;
import unnamed.BaseActivity2;
import unnamed.Constants;
import unnamed.DispatchRunnable5;
import unnamed.PreferenceStore;
import unnamed.MediaController2;
import unnamed.MultiCallbackHandler;
import unnamed.BroadcastCallback;
import unnamed.WelcomeStep;
import unnamed.StepperAdapterBase;
import unnamed.TaskRunnable;
import unnamed.Tooltip;
import unnamed.TooltipParams;
import unnamed.ViewShownRunnable;
import unnamed.UiUtils;
import unnamed.WelcomeIntroFragment;
import unnamed.WelcomeStep1Fragment;
import unnamed.WelcomeStep2Fragment;
import unnamed.WelcomeStep3Fragment;
import unnamed.WelcomeStep4Fragment;

public class WelcomeActivity extends BaseActivity2 implements MediaController2 {
    /**
     * Set true on every onResume and cleared only in onDestroy, so a paused but still live
     * activity keeps reading as resumed.
     */
    public static boolean activityResumed = false;
    public StepperLayout stepperLayout;
    public StepAdapter stepAdapter;
    public final static ArrayList cachedSteps = new ArrayList();
    public static boolean associationPending;
    /** Set once the permissions page has been checked, so its first prompt is posted only once. */
    public static boolean permissionsChecked;
    /**
     * Written by seekTo and returned by getBufferedPercentage; it is kept apart from the layout's
     * own current position.
     */
    public int stepPosition;
    /**
     * backEnabled is written by setMuted and read by isPlaying; nextEnabled is written by
     * setLooping and read by isReady.
     */
    public boolean backEnabled, nextEnabled;
    /** Names of devices the band search never takes; none in this build. */
    public static final String[] IGNORED_DEVICES = {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so the layout is inflated only after this call has run.
        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_welcome);
        // Keeps the display on while this window is visible, for as long as setup lasts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String tag = Analytics.TAG;
        Analytics.logScreen(this, new String(new byte[]{87, 101, 108, 99, 111, 109, 101, 65, 99, 116, 105, 118, 105, 116, 121}));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // When no preferences instance resolves, the saved copy is reloaded first. If that still
        // yields nothing, the thrown exception routes to the catch, which writes a default
        // preferences object instead, so the getInstance call below has something to return.
        if (UserPreferences.resolveInstance(getApplicationContext(), true) == null) {
            try {
                UserPreferences.loadFromStorage(this);
                if (UserPreferences.resolveInstance(getApplicationContext(), true) == null) {
                    throw new Exception("Unable to restore load last settings saved");
                }
            } catch (Exception e) {
                try {
                    new UserPreferences(this, false).savePreferences(getApplicationContext());
                } catch (Exception ex) {
                    // Only a toast is shown when even the defaults cannot be saved; the wizard is
                    // still built.
                    Toast.makeText(this, "Error: Unable to save preferences", Toast.LENGTH_LONG).show();
                }
            }
        }
        UserPreferences.getInstance(getApplicationContext());
        stepAdapter = new StepAdapter(getSupportFragmentManager(), this);
        stepperLayout = findViewById(R.id.stepperLayout);
        stepperLayout.setAdapter(stepAdapter);
        stepperLayout.setListener(new MultiCallbackHandler(this, 4));
    }

    public static class StepAdapter extends StepperAdapterBase {

        /**
         * Pages occupy positions 0 to 4; getDuration reports this value and onNext never moves
         * past position 4.
         */
        public final int stepCount = 5;

        public StepAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        public int getCount() {
            return stepCount;
        }

        @Override
        public WelcomeStep createStepFragment(int stepPosition) {
            if (stepPosition == 1) {
                return new WelcomeIntroFragment();
            } else if (stepPosition == 2) {
                return new WelcomeStep2Fragment();
            } else if (stepPosition == 3) {
                return new WelcomeStep3Fragment();
            } else if (stepPosition == 4) {
                return new WelcomeStep4Fragment();
            }
            return new WelcomeStep1Fragment();
        }

    }

    @Override
    public void onDestroy() {
        activityResumed = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause and set again in onResume, so it tracks whether the wizard is in
        // the foreground.
        ApplicationMC.welcomeVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationMC.welcomeVisible = true;
        activityResumed = true;
    }

    /**
     * Does nothing unless the view exists and is visible and the activity is neither finishing nor
     * destroyed, so callers may pass stale references once a page is gone. The tooltip's top is
     * the view's top on screen, its width is capped at 260, and a touch inside or outside
     * dismisses it.
     */
    public static void showTooltip(FragmentActivity activity, View view, String text) {
        if (view != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Horizontally the tooltip sits at a third of the screen width, vertically at the view
            location[0] = UiUtils.getScreenWidth(activity) / 3;
            Tooltip.Builder builder = new Tooltip.Builder(activity);
            // The view's own x is ignored: on a 1080-pixel-wide screen the tooltip x becomes 360
            // wherever the view sits.
            int left = location[0];
            int top = location[1];
            TooltipParams params = builder.params;
            params.positionX = left;
            params.positionY = top;
            params.maxWidth = 260;
            builder.setText(text);
            params.dismissOnTouch = true;
            params.dismissOnOutsideTouch = true;
            Tooltip tooltip = builder.build();
            tooltip.show();
            // Two seconds after showing, ViewShownRunnable is posted on the tooltip itself.
            tooltip.postDelayed(new ViewShownRunnable(tooltip, 6), 2000L);
        }
    }

    /**
     * Returns true only on API 31 (S) or later, when the stored MAC is a valid Bluetooth address
     * and the companion manager holds no associations at all. A null context, an older release, an
     * invalid address, a missing service or any thrown error all give false, so callers prompt
     * only when an association is clearly absent.
     */
    public static boolean isCompanionAssociationMissing(Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!BluetoothAdapter.checkBluetoothAddress(UserPreferences.getInstance(context).getMacAddress())) {
                return false;
            }
            try {
                CompanionDeviceManager manager = (CompanionDeviceManager) context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
                if (manager == null) {
                    return false;
                }
                return manager.getAssociations().isEmpty();
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Marks the current band in PreferenceStore under a key built from a fixed prefix plus the MAC
     * without colons. A six-pair address becomes twelve hex characters appended to the prefix, so
     * each band gets its own key.
     */
    public static void storeDeviceFlag(Context context) {
        PreferenceStore.putBoolean(context,
                "42eee855-f5c3-4dd7-acf3-02149a63b0c8" + UserPreferences.getInstance(context).getMacAddress().replace(":", ""),
                true);
    }

    /**
     * Opens the system companion pairing flow for one device, and does nothing when launcher is
     * null or the release is below API 26. With anyDevice false the request is limited to the
     * stored band address and, from API 31, declares the watch profile; with anyDevice true any
     * nearby device may be picked. The outcome goes through AssociationCallback, while a thrown
     * error or a missing manager is reported to callback as FALSE with a message.
     */
    public static void requestCompanionAssociation(Context context, ActivityResultLauncher launcher, BroadcastCallback callback, boolean anyDevice) {
        if (launcher != null) {
            Analytics.logClick(R.id.buttonCompanionPermission, context);
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
                CompanionDeviceManager manager = (CompanionDeviceManager) context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
                if (manager != null) {
                    AssociationRequest.Builder builder = new AssociationRequest.Builder().setSingleDevice(true);
                    if (!anyDevice) {
                        // Restrict the request to the paired band
                        builder.addDeviceFilter(new BluetoothDeviceFilter.Builder()
                                .setAddress(UserPreferences.getInstance(context).getMacAddress()).build());
                        if (sdkInt >= 31) {
                            builder.setDeviceProfile("android.app.role.COMPANION_DEVICE_WATCH");
                        }
                    }
                    AssociationRequest request = builder.build();
                    try {
                        manager.associate(request, new AssociationCallback(launcher, callback, context), null);
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onResult(Boolean.FALSE, e.getMessage());
                        return;
                    }
                }
                callback.onResult(Boolean.FALSE, "Error: No Companion Device Manager found");
            }
        }
    }

    /**
     * Writes the page counter into a TextView; for example, position 2 of 5 passes "2" and "5"
     * into the welcome_step_page format. If formatting that string throws, local_welcome_step_page
     * is used instead. A null context and views that are not TextViews are ignored, and setText
     * errors are swallowed.
     */
    public static void setStepPageText(Context context, View view, int stepPosition, int stepCount) {
        String stringTemplate;
        if (context == null || !(view instanceof TextView)) {
            return;
        }
        try {
            stringTemplate = String.format(context.getString(R.string.welcome_step_page), String.valueOf(stepPosition), String.valueOf(stepCount));
        } catch (Exception e) {
            stringTemplate = String.format(context.getString(R.string.local_welcome_step_page), String.valueOf(stepPosition), String.valueOf(stepCount));
        }
        try {
            ((TextView) view).setText(stringTemplate);
        } catch (Throwable th) {
        }
    }



    @Override
    public void release() {
        // Defers ActionRunnable5 onto the stepper's message queue instead of running it inline.
        this.stepperLayout.post(new ActionRunnable5(this, 6));
    }

    @Override
    public void reset() {
        // Hands result code 10148 back to the caller and closes the wizard.
        setResult(10148);
        finish();
    }

    @Override
    public int getDuration() {
        // Reports 5 pages once the adapter exists, and 0 before onCreate has built it.
        if (this.stepAdapter != null) {
            return this.stepAdapter.stepCount;
        }
        return 0;
    }

    @Override
    public void setMuted(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public void setLooping(boolean isLooping) {
        nextEnabled = isLooping;
    }

    @Override
    public void onStepChanged() {

    }

    @Override
    public int getCurrentPosition() {
        if (this.stepperLayout != null) {
            // Reads the live position from the layout, independently of stepPosition.
            return this.stepperLayout.getCurrentStepPosition();
        }
        return 0;
    }

    @Override
    public void goBack() {
        // Relies on the layout's own back-button handling, so the layout decides what happens on
        // the first page.
        stepperLayout.onBackClicked();
    }

    @Override
    public void onNext() {
        // Advances one page only while the target stays inside the count. From position 3 the next
        // is 4, so the layout moves; from 4 the next is 5, which is not below 5, so nothing
        // happens.
        int next = stepperLayout.getCurrentStepPosition() + 1;
        if (next < getDuration()) {
            stepperLayout.setCurrentStepPosition(next);
        }
    }

    @Override
    public boolean isPlaying() {
        return this.backEnabled;
    }

    @Override
    public boolean isReady() {
        return this.nextEnabled;
    }

    @Override
    public void setVolume(int volume) {
        // Negative values are ignored; any other value is posted as DispatchRunnable5 on the
        // stepper's queue.
        if (volume >= 0) {
            stepperLayout.post(new DispatchRunnable5(volume, 22, this));
        }
    }


    @Override
    public int getBufferedPercentage() {
        return stepPosition;
    }

    @Override
    public void seekTo(int position) {
        stepPosition = position;
    }

}
