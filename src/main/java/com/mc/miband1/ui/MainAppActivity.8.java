package com.mc.miband1.ui;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.ump.ConsentInformation;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.UserProfileActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.DialogClickListener;
import unnamed.CommonType;
import unnamed.AlexaListener;
import unnamed.ModeHost;
import unnamed.NotificationAppsListener;
import unnamed.NavigationHost;
import unnamed.ActionCallback;
import unnamed.ProStatusManager;
import unnamed.DeviceCallback;
import unnamed.DialogHost;
import unnamed.QueryFactory;
import unnamed.MainDialogClickListener;
import unnamed.ProfileHost;
import unnamed.AdConsentManager;
import unnamed.WatchfacesHost;
import unnamed.ScreenHost;
import unnamed.HomeHost;
import unnamed.TimeUtils;
import unnamed.MainAppTask;
import unnamed.BaseListenerContract;
import unnamed.LocalBroadcastHelper;
import unnamed.BaseDeviceActivity;
import unnamed.CommonHelper;
import unnamed.FragmentHost;
import unnamed.AdsHost;
import unnamed.AppsFragmentListener;
import unnamed.SyncState;
import unnamed.StatusHost;
import unnamed.ToolbarHost;
import unnamed.SyncRequestListener;
import unnamed.Finishable;
import unnamed.Analytics;
import unnamed.ActivityHost;
import unnamed.SyncHost;
import unnamed.IntegrityChecker;
import unnamed.UiUtils;
import unnamed.WorkoutHost;
import unnamed.ExtraCallback;
import unnamed.OptionsHost;
import unnamed.PagerHost;
import unnamed.MiFitConnectionHelper;

public class MainAppActivity extends BaseDeviceActivity
        implements Finishable, NotificationAppsListener,
        ExtraCallback, ActivityHost, FragmentHost, NavigationHost, ToolbarHost, PagerHost, SyncHost,
        ModeHost, DialogHost, ProfileHost, HomeHost,
        WorkoutHost, AdsHost, ActionCallback, OptionsHost, StatusHost, WatchfacesHost,
        BaseListenerContract, AlexaListener, AppsFragmentListener, CommonType, ScreenHost, DeviceCallback, SyncRequestListener {

    /**
     * This is static, so one value is shared by every instance of the activity.
     */
    public static int lastTabIndex;

    public Handler handler;

    /**
     * This is created with the activity instance at construction, before onCreate runs.
     */
    public final MainAppTask refreshTask = new MainAppTask(this, 11);

    public String lastSyncError;
    public boolean consentAccepted;

    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    public final LinkedHashMap fragmentCache = new LinkedHashMap<>();

    public AdConsentManager adManager;
    public MainAppTask closeRunnable;
    public boolean isDialogShowing;

    public CustomViewPager viewPager;

    /**
     * The current visibility of the workouts container decides the direction. Visible means it
     * plays the closing animations, otherwise the opening ones. Visibility itself is not changed
     * here.
     */
    public final void toggleFabMenu() {
        FloatingActionButton fabMain = (FloatingActionButton) findViewById(R.id.fabMain);
        View containerFabWorkouts = (View) findViewById(R.id.containerFabWorkouts);
        if (containerFabWorkouts.getVisibility() == View.VISIBLE) {
            fabMain.startAnimation(fabCloseAnimation);
            containerFabWorkouts.startAnimation(workoutsHideAnimation);
        } else {
            fabMain.startAnimation(fabOpenAnimation);
            containerFabWorkouts.startAnimation(workoutsShowAnimation);
        }
    }

    /**
     * While UI effects are disabled this call is ignored and paging keeps its current state. A
     * null pager is also skipped.
     */
    @Override
    public final void setSwipeEnabled(boolean allow) {
        if (!UserPreferences.getInstance(getApplicationContext()).getDisableUIEffects()) {
            if (viewPager != null) {
                viewPager.setPagingEnabled(allow);
            }
        }
    }

    /**
     * The code r selects one of three paths. -16 keeps the last-sync row clickable and schedules
     * nothing. -2 records an error and schedules two follow-ups. Every other code schedules one
     * follow-up.
     */
    @Override
    public final void onSyncStatusChanged(int r, String str) {
        TextView tvLastSync = (TextView) findViewById(R.id.textViewLastSync);
        ImageView imageViewSync = (ImageView) findViewById(R.id.imageViewHomeSync);
        if (tvLastSync == null || imageViewSync == null)
            return;

        tvLastSync.setText(str);

        imageViewSync.setVisibility(View.GONE);

        // This clears every pending post on this handler, including follow-ups from earlier calls,
        // so only the tasks scheduled below remain. handler must already be set.
        handler.removeCallbacksAndMessages(null);

        // Only -16 skips this, so even the -2 error path makes the row unclickable.
        if (r != -16) {
            setLastSyncClickable(false);
        }

        // The shared pending flag is set for both -16 and -2, but a message is kept only for -2.
        // For -16 it is reset to null.
        SyncState.pending = r == -16 || r == -2;
        SyncState.pendingMessage = r == -2 ? str : null;

        if (r == -16) {
            consentAccepted = false;
            return;
        }

        if (r == -2) {
            consentAccepted = true;
            lastSyncError = str;
            // This schedules 45000 ms (45 s) and 2 * 60000 = 120000 ms (2 min) after the error.
            handler.postDelayed(new MainAppTask(this, 7), 45000);
            handler.postDelayed(new MainAppTask(this, 8), 2 * 60000);
            return;
        }

        consentAccepted = false;
        // The default is 3 s. -12 shortens it to 100 ms and 0 lengthens it to 6 s.
        int delay = 3000;
        if (r == -12) {
            delay = 100;
        } else if (r == 0) {
            delay = 6 * 1000;
        }
        handler.postDelayed(new MainAppTask(this, 9), delay);
    }

    /**
     * This hides pro and ad views when the pro status matches statusFor(27). Otherwise it shows
     * and requests ads, or hides the ad views if ads may not be requested.
     */
    public final void hideProViews() {
        // This runs before the status is read below.
        ApplicationMC.resetProLastCheck();
        Context context = getApplicationContext();
        if (ProStatusManager.getInstance().getStatus(context) == ProStatusManager.statusFor(27)) {
            if (adHolder != null) {
                adHolder.setVisibility(View.GONE);
            }
            // An adViewId of zero or below means there is no extra ad container to look up.
            if (adViewId > 0) {
                View summaryStatsContainer = findViewById(adViewId);
                if (summaryStatsContainer != null) {
                    summaryStatsContainer.setVisibility(View.GONE);
                }
            }
            View adsView = findViewById(R.id.adViewBottomWebview);
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            ViewGroup mainView = (ViewGroup) findViewById(R.id.rootView);
            if (mainView != null) {
                // Views are matched both by resource name and by tag substring, so a view carrying
                // "proBand" in either place is hidden.
                ArrayList<View> res = CommonHelper.findViewsByResourceName(MainAppActivity.this, mainView, "proBand");
                for (View v : res) {
                    v.setVisibility(View.GONE);
                }
                res = CommonHelper.findViewsByTagContaining(mainView, "proBand");
                for (View v : res) {
                    v.setVisibility(View.GONE);
                }
                res = CommonHelper.findViewsByTagContaining(mainView, "adsBand");
                for (View v : res) {
                    v.setVisibility(View.GONE);
                }

                // Checks the stored record; the resulting code decides whether the addon views are hidden.
                IntegrityChecker checker = new IntegrityChecker();
                int initialStage = checker.stage;
                int decoyLimit = checker.decoyLimit;
                if (initialStage < decoyLimit) {
                    BaseBundle decoyBundle = new Bundle();
                    String[] decoyStrings = new String[184];
                    decoyStrings[0] = "WVT2R";
                    for (int index = 0; index < 24; index++) {
                        decoyStrings[index] = String.valueOf(index);
                    }
                    decoyBundle.putString("V", "8");
                    decoyBundle.putInt("0aM9O", 133);
                }
                if (checker.stage < decoyLimit) {
                    Object[] decoyObjects = new Object[101];
                    decoyObjects[0] = TimeUtils.combine("Lvqd", "4mXRpm");
                    for (int decoyIndex = 0; decoyIndex < 58; decoyIndex++) {
                        decoyObjects[decoyIndex] = decoyIndex;
                    }
                }
                int earlyLimit = checker.earlyLimit;
                int parseStage = checker.stage;
                int parseLimit = checker.parseLimit;
                if (parseStage < parseLimit) {
                    String[] leftParts = "TcEC".split("2");
                    String[] rightParts = "01aOK".split("j");
                    int pairCount = Math.min(leftParts.length, rightParts.length);
                    int index = 0;
                    while (index < pairCount) {
                        if (checker.parseCode(rightParts[index]) == 0) {
                            index++;
                        }
                    }
                }
                if (checker.stage < decoyLimit) {
                    try {
                        Class.forName("pyC15").getDeclaredMethod("gX4bq", String.class, Integer.class);
                    } catch (Exception e) {}
                }
                if (checker.stage < decoyLimit) {
                    Object[] decoyObjects = new Object[149];
                    decoyObjects[0] = TimeUtils.combine("RqF", "d3Z");
                    for (int index = 0; index < 97; index++) {
                        decoyObjects[index] = index;
                    }
                }
                Object record = checker.loadRecord(this);
                int recordStage = checker.stage;
                int pixelLimit = checker.pixelLimit;
                int licenseCode;
                // Every path that does not break out of this block with a code of its own ends at
                // the fallback code at the bottom. That covers a null record, a blank field, a
                // signature or checksum mismatch and any caught exception.
                codeResolved: {
                    // With no stored record, none of the reads below run and the fallback code is
                    // used.
                    if (record != null) {
                        if (recordStage < pixelLimit) {
                            try {
                                Field decoyField = checker.getClass().getDeclaredField("WJIO");
                                decoyField.setAccessible(true);
                                decoyField.set(checker, "y2YM");
                            } catch (Exception e) {}
                        }
                        if (checker.stage < decoyLimit) {
                            String[] decoyStrings = "xhkwq6Kt".toLowerCase().split("D");
                            for (String part : decoyStrings) {
                                "TulgnUMz".contains(part);
                            }
                        }
                        checkDone: {
                            Throwable failure;
                            checkFailed: {
                                int fieldStage;
                                String fieldValue;
                                try {
                                    if (checker.stage < decoyLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        String[] decoyStrings = new String[101];
                                        decoyStrings[0] = "fUboOT";
                                        for (int index = 0; index < 19; index++) {
                                            decoyStrings[index] = String.valueOf(index);
                                        }
                                        decoyBundle.putString("H", "2lg");
                                        decoyBundle.putInt("9OGwMp", 174);
                                    }
                                    if (checker.stage < decoyLimit) {
                                        try {
                                            Class.forName("cizHE")
                                                    .getDeclaredMethod("1ZccJ", String.class, Integer.class);
                                        } catch (Exception ignored) {}
                                    }
                                    fieldValue = checker.readField(record, new String(new byte[]{98, 65, 83}));
                                    if (checker.stage < decoyLimit) {
                                        try {
                                            Class.forName("57GK2")
                                                    .getDeclaredMethod("iPpXF", String.class, Integer.class);
                                        } catch (Exception ignored) {}
                                    }
                                    // A blank field value leaves checkDone without printing a
                                    // stack trace, so the result is the fallback code.
                                    if (IntegrityChecker.isBlank(fieldValue)) {
                                        break checkDone;
                                    }
                                    if (checker.stage < decoyLimit) {
                                        try {
                                            Class.forName("9vGPR")
                                                    .getDeclaredMethod("QrjNf", String.class, Integer.class);
                                        } catch (Exception ignored) {}
                                    }
                                    // Each stage comparison below can end the check early with a
                                    // preset result (earlyResult, reflectResult, invokeResult)
                                    // before the later reflective steps run.
                                    fieldStage = checker.stage;
                                    if (fieldStage < earlyLimit) {
                                        licenseCode = checker.earlyResult;
                                        break codeResolved;
                                    }
                                } catch (Exception caught) {
                                    failure = caught;
                                    break checkFailed;
                                }
                                int reflectLimit = checker.reflectLimit;
                                if (fieldStage < reflectLimit) {
                                    try {
                                        Class.forName("Hka9e2").getDeclaredMethod("JuyR", String.class, String.class);
                                    } catch (Exception ignored) {}
                                }
                                Class<?> holderClass;
                                Method accessor;
                                int lookupStage;
                                try {
                                    // The holder class and its accessor are found by name when
                                    // this runs. A missing class or method is caught as a failure
                                    // and leads to the fallback code.
                                    holderClass = Class.forName(IntegrityChecker.holderClassName());
                                    accessor = holderClass.getDeclaredMethod(IntegrityChecker.accessorName(), null);
                                    lookupStage = checker.stage;
                                    if (lookupStage < reflectLimit) {
                                        licenseCode = checker.reflectResult;
                                        break codeResolved;
                                    }
                                } catch (Exception caught) {
                                    failure = caught;
                                    break checkFailed;
                                }
                                int invokeLimit = checker.invokeLimit;
                                try {
                                    if (lookupStage < invokeLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        decoyBundle.putString("q5dU", "ufLP");
                                        decoyBundle.putString("DgJY", "gBHg");
                                    }
                                    Object accessorResult = accessor.invoke(null, null);
                                    if (checker.stage < invokeLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        decoyBundle.putString("Liub", "6ncx");
                                        decoyBundle.putString("LsvZ", "gY9x");
                                    }
                                    Method decoder = holderClass.getDeclaredMethod(IntegrityChecker.decoderName(),
                                            Object.class, String.class);
                                    if (checker.stage < pixelLimit) {
                                        int[] pixels = new int[31524];
                                        for (int row = 0; row < 222; row++) {
                                            for (int col = 0; col < 142; col++) {
                                                int pixel = pixels[row * 142 + col];
                                                pixels[col + row] = QueryFactory.packColor(
                                                        (byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                                        pixel >> 8 & 0xff, pixel & 0xff);
                                            }
                                        }
                                    }
                                    if (checker.stage < parseLimit) {
                                        licenseCode = checker.invokeResult;
                                        break codeResolved;
                                    }
                                    // The decoder output is turned into a String with the platform
                                    // default charset before it is split.
                                    String decoded = new String((byte[]) decoder.invoke(null, accessorResult, fieldValue));
                                    if (checker.stage < parseLimit) {
                                        String[] leftParts = "X57b".split("F");
                                        String[] rightParts = "yygk1".split("8");
                                        int pairCount = Math.min(leftParts.length, rightParts.length);
                                        int index = 0;
                                        while (index < pairCount) {
                                            if (checker.parseCode(rightParts[index]) == 0) {
                                                index++;
                                            }
                                        }
                                    }
                                    String[] parts = checker.splitRecord(decoded);
                                    if (checker.stage < parseLimit) {
                                        String[] leftParts = "sVL7".split("z");
                                        String[] rightParts = "iwZEZ".split("i");
                                        int pairCount = Math.min(leftParts.length, rightParts.length);
                                        int index = 0;
                                        while (index < pairCount) {
                                            if (checker.parseCode(rightParts[index]) == 0) {
                                                index++;
                                            }
                                        }
                                    }
                                    // parts must hold at least two entries. A shorter result
                                    // throws, which is caught below and ends in the fallback code.
                                    int checksum = checker.parseCode(parts[1]);
                                    if (checker.stage < decoyLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        String[] decoyStrings = new String[148];
                                        decoyStrings[0] = "zwA9";
                                        for (int index = 0; index < 59; index++) {
                                            decoyStrings[index] = String.valueOf(index);
                                        }
                                        decoyBundle.putString("cJQU8N", "TNw");
                                        decoyBundle.putInt("2G", 148);
                                    }
                                    // Code 36 is set only when both conditions hold: the first
                                    // part equals the signature read from the record, and the
                                    // checksum is divisible by at least one of the two divisors.
                                    // For example, if primaryDivisor were 7, a checksum of 21
                                    // would pass on that test alone.
                                    if (parts[0].equals(checker.readSignature(record, IntegrityChecker.signatureKey()))
                                            && (checksum % checker.primaryDivisor == 0
                                            || checksum % checker.secondaryDivisor == 0)) {
                                        if (checker.stage < pixelLimit) {
                                            int[] pixels = new int[79833];
                                            for (int row = 0; row < 299; row++) {
                                                for (int col = 0; col < 267; col++) {
                                                    int pixel = pixels[row * 267 + col];
                                                    pixels[col + row] = QueryFactory.packColor(
                                                            (byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                                            pixel >> 8 & 0xff, pixel & 0xff);
                                                }
                                            }
                                        }
                                        licenseCode = 36;
                                        break codeResolved;
                                    }
                                    // A signature or checksum mismatch leaves without printing a
                                    // stack trace, like the blank-field case.
                                    break checkDone;
                                } catch (Exception caught) {
                                    failure = caught;
                                }
                            }
                            if (checker.stage < earlyLimit) {
                                String padding = "";
                                for (int index = 0; index < 80; index++) {
                                    padding = padding.concat("CwJH".substring(index));
                                }
                            }
                            // This line is reached only through checkFailed, so failure is always
                            // assigned here.
                            failure.printStackTrace();
                            if (checker.stage < decoyLimit) {
                                BaseBundle decoyBundle = new Bundle();
                                String[] decoyStrings = new String[128];
                                decoyStrings[0] = "DUE0";
                                for (int index = 0; index < 58; index++) {
                                    decoyStrings[index] = String.valueOf(index);
                                }
                                decoyBundle.putString("a", "J");
                                decoyBundle.putInt("7rJzK7", 120);
                            }
                        }
                        if (checker.stage < parseLimit) {
                            String[] leftParts = "hDma".split("C");
                            String[] rightParts = "31CyB".split("m");
                            int pairCount = Math.min(leftParts.length, rightParts.length);
                            int index = 0;
                            while (index < pairCount) {
                                if (checker.parseCode(rightParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                    }
                    if (checker.stage < pixelLimit) {
                        int[] pixels = new int[75589];
                        for (int row = 0; row < 269; row++) {
                            for (int col = 0; col < 281; col++) {
                                int pixel = pixels[row * 281 + col];
                                pixels[col + row] = QueryFactory.packColor((byte) (255 - (pixel >> 24 & 0xff)),
                                        pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                            }
                        }
                    }
                    if (checker.stage < decoyLimit) {
                        String[] decoyStrings = "G73sMARm".toLowerCase().split("c");
                        for (String part : decoyStrings) {
                            "Bod1CGdU".contains(part);
                        }
                    }
                    licenseCode = IntegrityChecker.fallbackCode(54);
                }

                // Only the addon23Band views depend on the resolved code. Everything else in this
                // branch is hidden whatever the code is.
                if (licenseCode == IntegrityChecker.addonCode(30)) {
                    UiUtils.setVisibility(View.GONE, CommonHelper.findViewsByTagContaining(mainView, "addon23Band"));
                }

                // These navigation entries are hidden only when rootView was found, because they
                // sit inside that null check.
                findViewById(R.id.navigationBuy).setVisibility(View.GONE);
                findViewById(R.id.navigationTrialTest).setVisibility(View.GONE);
                findViewById(R.id.navigationGroupBuy).setVisibility(View.GONE);
                findViewById(R.id.lineNavigationBuy).setVisibility(View.GONE);
                updateBottomBar();
            }
        } else {
            MainAppTask onAction = new MainAppTask(MainAppActivity.this, 25);
            MainAppTask onDismiss = new MainAppTask(MainAppActivity.this, 26);
            if (adManager != null) {
                ConsentInformation consentInfo = adManager.consentInformation;
                // When consent information is absent, ads may be requested. Only an explicit false
                // from canRequestAds falls through to hiding the ad views.
                if (consentInfo != null ? consentInfo.canRequestAds() : true) {
                    if (adHolder != null) {
                        ViewGroup containerBottomAds = (ViewGroup) findViewById(R.id.containerBottomAds);
                        if (adHolder.showBanner(this, containerBottomAds, onAction, onDismiss))
                            Analytics.logEvent(getApplicationContext(), Analytics.BANNER_SHOWN_EVENT, null);
                        if (adHolder.adView != null) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adHolder.adView.loadAd(adRequest);
                        }
                        // The callbacks are cleared before the interstitial request, so it is
                        // always made with null load and fail callbacks.
                        adLoadedCallback = null;
                        adFailedCallback = null;
                        Analytics.logEvent(getApplicationContext(), Analytics.ADS_REQUESTED_EVENT, null);
                        // A failure to load the interstitial is ignored. Both outcomes return, so
                        // the hiding code below runs only when there is no ad manager or ads may
                        // not be requested.
                        try {
                            adHolder.loadInterstitial(this, false, false, adLoadedCallback, adFailedCallback);
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                }
            }
            if (adHolder != null) {
                adHolder.setVisibility(View.GONE);
            }
            if (adViewId > 0) {
                View summaryStatsContainer = findViewById(adViewId);
                if (summaryStatsContainer != null) {
                    summaryStatsContainer.setVisibility(View.GONE);
                }
            }
            View adsView = findViewById(R.id.adViewBottomWebview);
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Modes 0 to 3 each set both icons. Any other value leaves the icons as they were, but the
     * bottom bar is still refreshed. Both image views must exist in the layout.
     */
    public final void updateModeIcons(boolean showToast) {
        ImageView toolbarModeIcon = (ImageView) findViewById(R.id.imageViewIconBottomSwitchMode);
        ImageView bottombarModeIcon = (ImageView) findViewById(R.id.imageViewIconBottomNormalSwitchMode);
        switch (UserPreferences.getInstance(getApplicationContext()).getMode()) {
            case 0:
                // Normal Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_normal);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_normal);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_normal_toast));
                }
                // In normal mode the toolbar icon has no background and takes the theme's
                // colorOnSurface tint. The other modes tint it white over the warning background.
                toolbarModeIcon.setBackgroundResource(0);
                toolbarModeIcon.setColorFilter(UiUtils.getThemeColor(R.attr.colorOnSurface, this), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.normal_mode_back);
                break;
            case 1:
                // No vibration Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_vibration);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_vibration);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_vibrationdisabled_toast));
                }
                toolbarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                toolbarModeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                break;
            case 2:
                // No LEDs Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_led);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_led);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_leddisabled_toast));
                }
                toolbarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                toolbarModeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                break;
            case 3:
                // No vibration and LEDs Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_all);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_all);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_disabledall_toast));
                }
                toolbarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                toolbarModeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                break;

        }
        updateBottomBar();
    }

    /**
     * When no band connection is reported, the profile screen opens directly with request code
     * 10023 and a toast is shown. Otherwise a dialog offers the choices instead.
     */
    public final void showMissingProfileDialog() {
        if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            startActivityForResult(new Intent(MainAppActivity.this, UserProfileActivity.class), 10023);
            Toast.makeText(getApplicationContext(), getString(R.string.missing_profile_alert), Toast.LENGTH_LONG).show();
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setMessage(getString(R.string.missing_profile_alert))
                    .setTitle(getString(R.string.notice_alert_title))
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(12))
                    .setNeutralButton(getString(R.string.button_quick_solution), new MainDialogClickListener(MainAppActivity.this, 13))
                    .setNegativeButton(getString(R.string.contact_me), new MainDialogClickListener(MainAppActivity.this, 12));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public final void onFragmentShown(androidx.fragment.app.l fragment) {
        updateFabForFragment(fragment);
    }

    public final void handleFabClick() {
        Context c = getApplicationContext();
        // During a workout session the broadcast is sent before the start attempt. Outside one,
        // the tap only toggles the workout options.
        if (UserPreferences.getInstance(c).isWorkoutSession()) {
            LocalBroadcastHelper.getInstance(this).sendBroadcast(
                    CommonHelper.createActionIntent("e2e173a2-15a0-445f-b183-d9566dffc11b"));
            startWorkoutIfReady();
        } else {
            // Show or hide the workout options
            toggleFabMenu();
        }
    }
}
