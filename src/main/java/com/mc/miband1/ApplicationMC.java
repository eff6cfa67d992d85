package com.mc.miband1;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainActivity;
import com.mc.miband1.widget.WidgetReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the process-wide state that screens, services and receivers share.
 */
public class ApplicationMC extends Application {

    public static ApplicationMC instance;
    public static WeakReference<Context> contextRef = new WeakReference<>(null);
    /** The screen in front (main screen, purchase and login callers). */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static volatile boolean isAppVisible;
    public static volatile boolean exiting;
    public static volatile boolean appExiting;
    public static volatile boolean paused;
    public static volatile boolean notificationsPaused;
    public static volatile boolean syncDisabled;
    public static boolean skipPartialPreferences;
    public static boolean preferencesChanged;
    public static boolean purchaseRequested;
    public static boolean licenseInProgress;
    public static boolean launchingMiFit;
    public static boolean welcomeVisible;
    public static boolean debugFlag;

    public static long launchTime;
    public static long lastAdTime;
    public static long lastInterstitialMillis;
    public static long pagingBlockedSince;
    /** Time of the last licence check; 0 until one has run. */
    public static long lSC;

    public static int stepsMaxDaily = Integer.MAX_VALUE;
    public static int companionVersionCode;

    // State saved while a new band is paired, restored afterwards.
    public static String pairIgnoreLastName;
    public static String pairIgnoreLastMac;
    public static boolean firmwareFontAlert;
    public static boolean pairBackupReady;
    public static ArrayList<String> pairProfileNames;
    /** The settings (a UserPreferences copy) as they were before the new band was paired, restored afterwards. */
    public static Object pairBackup;

    public static List suggestionsCache;
    public static List valueEntries;
    public static Object undoData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        contextRef = new WeakReference<>(getApplicationContext());
        launchTime = System.currentTimeMillis();
        WidgetReceiver.register(this);
    }

    public static Context getContext() {
        return contextRef.get();
    }

    public static void ensureInitialized() {
        if (contextRef.get() == null && instance != null) {
            contextRef = new WeakReference<>(instance.getApplicationContext());
        }
    }

    /** Text shown on the band by default: only bands with a text display. */
    public static boolean supportsTextDisplay() {
        return true;
    }


    public static boolean isServiceAvailable(Context context) {
        return context != null && !exiting;
    }

    public static void resetProLastCheck() {
        lSC = 0;
    }

    public static void clearPairingState() {
        pairBackupReady = false;
    }

    public static void clearPendingState() {
        pairIgnoreLastName = null;
        pairIgnoreLastMac = null;
        pairProfileNames = null;
    }

    public static Intent getRestartIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** The app exits (exiting is set, the service finalized): the process ends with the given status. */
    /** Copies the settings that the app keeps in statics: the debug flag and the daily steps ceiling. */
    public static void applySettings(UserPreferences preferences) {
        debugFlag = preferences.getDebugFlag();
        stepsMaxDaily = preferences.getStepsMaxDaily();
    }

    public void processToDie(int status) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(status);
    }
}
