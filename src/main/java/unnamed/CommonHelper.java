/*
 * Static helpers grouped by topic: in-app broadcasts, threads, logging, package and device
 * queries, views, notifications, alarms, day boundaries, formatting, byte packing and ZIP files.
 * Every broadcast sent here carries the boolean INTERNAL_EXTRA marker and, except local
 * broadcasts, is limited to this app's package; isExternalIntent lets receivers reject intents
 * without it, and sendBroadcastWithTimeout pairs a request with a one-shot reply receiver and a
 * main-thread timeout. Day, week and hour boundaries use a default-zone Calendar, so they are
 * local time. The only mutable shared state is the icon cache and the sync flag. Many methods are
 * one-line aliases that forward to one implementation, so a change of behaviour belongs in that
 * implementation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers shared across the app: internal broadcasts, alarms, day boundaries, byte packing,
 * formatting and small view utilities.
 */
public final class CommonHelper {
    /**
     * Log tag for this class's own messages, and the fallback tag getServiceTag returns for a null
     * context.
     */
    private static final String TAG = "CommonHelper";

    /**
     * Extra that marks an intent as sent by the app itself. Receivers drop intents without it
     * (see isExternalIntent).
     */
    public static final String INTERNAL_EXTRA = "com.mc.miband1.internal";

    /**
     * All five charset constants are the same UTF-8 instance; inside this class only utf8Charset
     * is read, by the file, asset, gzip and byte-to-text helpers.
     */
    public static final Charset utf8Charset = StandardCharsets.UTF_8;
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final Charset defaultCharset = StandardCharsets.UTF_8;

    /**
     * 24 hours in milliseconds, read only by daysBetween as a divisor; a local calendar day can
     * last 23 or 25 hours around a daylight-saving change, which is why daysBetween rounds instead
     * of truncating.
     */
    private static final long DAY_MILLIS = 86400000L;
    /**
     * App icons keyed by package name, filled by getCachedAppIcon and never removed here, so a
     * bitmap stays cached until the process ends; a ConcurrentHashMap lets gets and puts from
     * different threads go without extra locking.
     */
    private static final Map<String, Bitmap> appIconCache = new ConcurrentHashMap<>();
    /**
     * Written by setSyncActive; volatile so a write made on one thread is visible to reads on any
     * other thread without a lock.
     */
    private static volatile boolean syncActive;

    /**
     * No instances: every member is static.
     */
    private CommonHelper() {
    }

    // ---- Hidden strings ----------------------------------------------------------------------
    // The app keeps some of its strings encoded at the call sites. They stay encoded: these
    // helpers hand the stored text back unchanged.

    public static String decodeBase64Segment(String stored) {
        // Identity: the argument is returned unchanged, so null in gives null out.
        return stored;
    }

    public static String decodeBase64(String stored) {
        return stored;
    }

    public static String decode(String stored) {
        return stored;
    }

    /** A colour stored hidden at its call site; hidden (empty) in this build, so a plain grey stands in. */
    public static int parseColor(String stored) {
        // An empty string gives Color.GRAY; other text goes to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse, and a null argument throws
        // NullPointerException at isEmpty.
        return stored.isEmpty() ? Color.GRAY : Color.parseColor(stored);
    }

    public static String decodeString(String stored) {
        return stored;
    }

    public static String resolveString(String stored) {
        return stored;
    }

    public static String readString(String stored) {
        return stored;
    }

    public static String resolveKey(String stored) {
        return stored;
    }

    public static String resolveUrl(String stored) {
        return stored;
    }

    public static String readSuffix(String stored) {
        return stored;
    }

    public static String decodeUriString(String stored) {
        return stored;
    }

    public static String getForumUrl(String stored) {
        return stored;
    }

    public static String actionName(String stored) {
        return stored;
    }


    // ---- Intents and broadcasts ----------------------------------------------------------------

    public static Intent createInternalIntent(String action) {
        // The marker extra set here is what isExternalIntent checks on the receiving side; no
        // target package is set yet, that is added by sendInternalBroadcast.
        Intent intent = new Intent(action);
        intent.putExtra(INTERNAL_EXTRA, true);
        return intent;
    }

    /**
     * Alias of createInternalIntent, as are the two forms below.
     */
    public static Intent createIntent(String action) {
        return createInternalIntent(action);
    }

    public static Intent newIntent(String action) {
        return createInternalIntent(action);
    }


    public static Intent createActionIntent(String action) {
        return createInternalIntent(action);
    }

    /**
     * Explicit intent to a component class, marked with INTERNAL_EXTRA as well so the started
     * component can apply isExternalIntent to it.
     */
    public static Intent createIntentForClass(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(INTERNAL_EXTRA, true);
        return intent;
    }

    public static Intent createIntent(Context context, Class<?> cls) {
        return createIntentForClass(context, cls);
    }

    public static Intent newIntent(Context context, Class<?> cls) {
        return createIntentForClass(context, cls);
    }



    /** True for a null intent or one that does not carry the app's internal marker. */
    public static boolean isExternalIntent(Intent intent) {
        // A null intent counts as external, so a receiver can bail out with this one check.
        if (intent == null) {
            return true;
        }
        try {
            // getBooleanExtra unparcels the extras bundle; a bundle holding a Parcelable or
            // Serializable class this process cannot load throws a RuntimeException here, which
            // the catch below turns into "external".
            return !intent.getBooleanExtra(INTERNAL_EXTRA, false);
        } catch (RuntimeException e) {
            // Unparcelling a foreign extra failed: not one of ours.
            return true;
        }
    }

    /** Sends the intent to the app's own receivers only. */
    public static void sendInternalBroadcast(Context context, Intent intent) {
        // A null context or intent is dropped without any exception or log.
        if (context == null || intent == null) {
            return;
        }
        // The caller's intent object is changed in place: the marker is added even to intents
        // built elsewhere, and setPackage restricts delivery to receivers inside this app's
        // package, so other apps never get the broadcast.
        intent.putExtra(INTERNAL_EXTRA, true);
        intent.setPackage(context.getPackageName());
        try {
            // A failure to send is only logged, so callers of any broadcast helper never see an
            // exception from it.
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "sendInternalBroadcast " + intent.getAction(), e);
        }
    }

    public static void sendInternalAction(Context context, String action) {
        // Builds a marked intent for the action and sends it in-package; the string-taking aliases
        // below all arrive here.
        sendInternalBroadcast(context, createInternalIntent(action));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        sendInternalBroadcast(context, intent);
    }

    public static void sendIntent(Context context, Intent intent) {
        sendInternalBroadcast(context, intent);
    }


    public static void sendAction(Context context, String action) {
        sendInternalAction(context, action);
    }

    public static void broadcast(Context context, String action) {
        sendInternalAction(context, action);
    }

    public static void broadcastAction(Context context, String action) {
        sendInternalAction(context, action);
    }

    public static void sendBroadcastAction(Context context, String action) {
        sendInternalAction(context, action);
    }

    /**
     * Sends the action as an in-package broadcast; no activity or service is started.
     */
    public static void launch(Context context, String action) {
        sendInternalAction(context, action);
    }

    /** In-process delivery through the local broadcast manager. */
    public static void sendLocalBroadcast(Context context, Intent intent) {
        // Null context or intent returns without sending.
        if (context == null || intent == null) {
            return;
        }
        intent.putExtra(INTERNAL_EXTRA, true);
        // No package is set, unlike sendInternalBroadcast: LocalBroadcastManager delivers inside
        // this process only, and only to receivers registered with it, not those registered on a
        // Context.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(Context context, String action) {
        sendLocalBroadcast(context, createInternalIntent(action));
    }

    public static void sendLocalAction(Context context, String action) {
        sendLocalBroadcast(context, createInternalIntent(action));
    }

    /** Hands an intent built elsewhere to the app's receivers, marked as internal. */
    public static void handleIntent(Context context, Intent intent) {
        // Same path as sendInternalBroadcast, so the passed intent gains the marker and this app's
        // package.
        sendInternalBroadcast(context, intent);
    }

    /** Message for the main screen: shown as an alert of the given type. */
    public static void sendTypedMessage(Context context, int type, String message) {
        // The text and alert type travel as the "message" and "type" extras of this fixed action.
        Intent intent = createInternalIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        intent.putExtra("message", message);
        intent.putExtra("type", type);
        sendInternalBroadcast(context, intent);
    }


    public static void showError(Context context, int type, String message) {
        sendTypedMessage(context, type, message);
    }

    public static void showMessage(Context context, int type, String message) {
        sendTypedMessage(context, type, message);
    }

    public static void sendMessage(Context context, String message) {
        // A plain message is sent with type 0.
        sendTypedMessage(context, 0, message);
    }

    /** Status line on the main screen (sync progress and the like). */
    public static void showStatus(Context context, String message) {
        // Same action and "message" extra as updateNotification; only the "type" extra differs, 0
        // here and 1 there.
        Intent intent = createInternalIntent("fef089e1-c528-4b0e-a49d-8703737deaca");
        intent.putExtra("message", message);
        intent.putExtra("type", 0);
        sendInternalBroadcast(context, intent);
    }



    public static String getSyncingText(Context context, String detail) {
        // The detail is joined after a single space; null or empty detail leaves just the loading
        // string.
        String text = context.getString(R.string.loading);
        return TextUtils.isEmpty(detail) ? text : text + " " + detail;
    }

    /** Shows a toast on the main thread; a negative length means Toast.LENGTH_LONG. */
    public static void showToast(Context context, int length, String message) {
        // Nothing is shown for a null context or message.
        if (context == null || message == null) {
            return;
        }
        // The application context is used so the queued toast does not hold on to a passed
        // activity; the given context is kept when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Negative lengths become LENGTH_LONG; 0 and 1 pass through as Toast.LENGTH_SHORT and
        // LENGTH_LONG, and any other value is passed on as is.
        final int duration = length < 0 ? Toast.LENGTH_LONG : length;
        // A toast must be created on a Looper thread, so a call from a worker thread is posted to
        // the main thread, while a main-thread call shows at once.
        runOnMainThread(appContext, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, duration).show();
            }
        });
    }

    /**
     * Sends intent, then waits for one broadcast with replyAction. The callback gets (reply, true)
     * or, once timeoutMillis pass first, (null, false). A timeout of 0 or less waits without limit.
     */
    public static void sendBroadcastWithTimeout(Context context, Intent intent, String replyAction,
                                                BroadcastCallback callback, int timeoutMillis) {
        // Registering and unregistering both use the application context, so the receiver does not
        // depend on the lifetime of a passed activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Both the timeout and the reply receiver run on the main looper through this handler, so
        // they never run at the same time and the plain boolean flag needs no locking.
        final Handler handler = new Handler(Looper.getMainLooper());
        // done[0] makes the callback fire exactly once: whichever of reply or timeout comes first
        // sets it, and the other then returns early; one-element arrays give the anonymous classes
        // a mutable slot.
        final boolean[] done = new boolean[1];
        // The timeout must unregister the receiver, but the receiver is created after the timeout
        // Runnable, so it is reached through this holder.
        final BroadcastReceiver[] holder = new BroadcastReceiver[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // On timeout the receiver is removed before the callback runs, so a late reply is
                // no longer delivered.
                unregisterQuietly(appContext, holder[0]);
                callback.onResult(null, Boolean.FALSE);
            }
        };
        holder[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent reply) {
                // A reply without the internal marker is ignored and the wait goes on, so a
                // foreign broadcast with the same action cannot complete the request.
                if (done[0] || isExternalIntent(reply)) {
                    return;
                }
                done[0] = true;
                // The pending timeout is cancelled so it cannot fire later for a request that
                // already finished.
                handler.removeCallbacks(timeout);
                unregisterQuietly(appContext, this);
                callback.onResult(reply, Boolean.TRUE);
            }
        };
        // From Android 13 (TIRAMISU) the exported flag can be passed at registration;
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app and the system, and the
        // handler makes onReceive run on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(holder[0], new IntentFilter(replyAction), null, handler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(holder[0], new IntentFilter(replyAction), null, handler);
        }
        // With a limit of 0 or less no timeout is posted, so if no reply ever arrives the receiver
        // stays registered and the callback never runs.
        if (timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
        // The request goes out only after the receiver is registered, so a reply that comes back
        // at once cannot be missed.
        sendInternalBroadcast(appContext, intent);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example one already removed by the other path; that case is ignored.
     */
    private static void unregisterQuietly(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static void sendBroadcastWithResult(Context context, String action, String replyAction,
                                               BroadcastCallback callback, int timeoutMillis) {
        // replyAction is the action the reply broadcast must carry to reach the receiver; the
        // request itself is a freshly marked intent.
        sendBroadcastWithTimeout(context, createInternalIntent(action), replyAction, callback, timeoutMillis);
    }

    public static void scheduleTask(Context context, String action, String replyAction,
                                    BroadcastCallback callback, int timeoutMillis) {
        // The same request-and-reply as sendBroadcastWithResult; nothing is scheduled with the
        // alarm manager.
        sendBroadcastWithResult(context, action, replyAction, callback, timeoutMillis);
    }

    /** Request and reply; the callback gets the reply intent, or null when none came in 10 s. */
    public static void sendBroadcastCallback(Context context, String action, String replyAction,
                                             final ResultCallback3 callback) {
        sendBroadcastWithResult(context, action, replyAction, new BroadcastCallback() {
            @Override
            public void onResult(Object data, Object success) {
                // The success flag decides what the callback sees: the reply intent when it is
                // Boolean.TRUE, null after the 10 s timeout.
                callback.onResult(Boolean.TRUE.equals(success) ? data : null);
            }
        }, 10000);
    }

    /** Request and reply; the callback runs only when a reply came. */
    public static void queryValue(Context context, String action, String replyAction, ResultCallback3 callback) {
        // Waits 10000 ms, the same limit as sendBroadcastCallback.
        sendBroadcastWithResult(context, action, replyAction, new IntentResultHandler(callback, 1), 10000);
    }

    public static void queryValueTimeout(Context context, String action, String replyAction,
                                         ResultCallback3 callback, int timeoutMillis) {
        // Like queryValue with a caller-chosen limit; 0 or less waits without limit, as
        // sendBroadcastWithTimeout describes.
        sendBroadcastWithResult(context, action, replyAction, new IntentResultHandler(callback, 1), timeoutMillis);
    }

    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE exists from API 23 (M) and apps targeting API 31 or later must state
        // mutability; FLAG_UPDATE_CURRENT replaces the extras of a matching existing pending
        // intent.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }


    // ---- Threads ----------------------------------------------------------------------------

    public static void runOnMainThread(Context context, Runnable runnable) {
        // On the main thread the runnable runs right away, before this method returns; from any
        // other thread it is queued and the caller returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runDelayed(Context context, Runnable runnable, long delayMillis) {
        // A null context falls back to the process's main looper; the runnable is always posted,
        // never run inline.
        Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
        new Handler(looper).postDelayed(runnable, delayMillis);
    }

    public static void post(Handler handler, Runnable runnable) {
        // A null handler falls back to a new handler on the main looper.
        if (handler != null) {
            handler.post(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static boolean isBackground() {
        // True on every thread other than main, including threads without a Looper, where myLooper
        // is null.
        return Looper.myLooper() != Looper.getMainLooper();
    }

    /** Logs when code that should run off the main thread runs on it (or the other way round). */
    public static void reportMainThread(boolean expectMain) {
        // The Throwable is created only so the log shows the calling stack; nothing is thrown.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (onMain != expectMain) {
            Log.w(TAG, "Running on the " + (onMain ? "main" : "background") + " thread",
                    new Throwable());
        }
    }

    public static void setSyncActive(boolean active) {
        syncActive = active;
    }

    /** On the main thread a write cannot wait for the band's answer, so it goes out asynchronously. */
    public static boolean isAsyncWriteMode() {
        // Same main-thread test as runOnMainThread: true on the main thread, false on any other.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---- Logging ----------------------------------------------------------------------------

    /** level: 0 debug, 1 info, 2 warning, 3 or more error. */
    public static void log(Context context, int level, String message) {
        // Maps the level to a Log priority: for example -1 and 0 give DEBUG, 1 INFO, 2 WARN, and 3
        // or 7 give ERROR.
        int priority = level <= 0 ? Log.DEBUG : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        // The tag is the context's simple class name; String.valueOf turns a null message into the
        // text "null".
        Log.println(priority, getServiceTag(context), String.valueOf(message));
    }

    public static void logEvent(Context context, String message) {
        log(context, 1, message);
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Appends a time-stamped line to log.txt in the app's external files folder. */
    public static void logToExternalFile(Context context, String message) {
        // getExternalFilesDir returns null when shared storage is not available; the line is then
        // dropped without a log.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        // Opened in append mode and closed after each line, so every call adds exactly one line
        // and earlier lines are kept.
        try (OutputStream out = new FileOutputStream(new File(dir, "log.txt"), true)) {
            // The line is the yyyy-MM-dd HH:mm:ss stamp from formatTimestamp, a space, the message
            // and a newline.
            String line = formatTimestamp(System.currentTimeMillis()) + " " + message + "\n";
            out.write(line.getBytes(utf8Charset));
        } catch (IOException e) {
            Log.w(TAG, "logToExternalFile", e);
        }
    }

    /** Name used as log tag: the simple class name of the context. */
    public static String getServiceTag(Context context) {
        return context == null ? TAG : context.getClass().getSimpleName();
    }

    public static String toDebugString(Intent intent) {
        // A null intent prints as the word null.
        if (intent == null) {
            return "null";
        }
        // Intent.toString first, then one key=value line per extra; Bundle.get unparcels the
        // extras to read them.
        StringBuilder sb = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append('\n').append(key).append('=').append(extras.get(key));
            }
        }
        return sb.toString();
    }

    public static String toDebugString(StackTraceElement[] trace) {
        // One frame per line, each followed by a newline; a null trace gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (trace != null) {
            for (StackTraceElement element : trace) {
                sb.append(element).append('\n');
            }
        }
        return sb.toString();
    }

    // ---- Context, device, app --------------------------------------------------------------

    public static Context getSafeContext(Context context) {
        if (context == null) {
            // With no context this reads ApplicationMC.contextRef and returns whatever that
            // reference holds.
            return ApplicationMC.contextRef.get();
        }
        // Otherwise the application context, or the given context when getApplicationContext
        // returns null.
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        // Shared lookup for the package checks below: null for a null context, an empty name, a
        // package that is not installed or any runtime failure of the package manager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // From Android 11 a package that package-visibility rules hide from this app also
            // throws NameNotFoundException, so it reads as missing.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Installed and not disabled. */
    public static boolean isPackageEnabled(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // A PackageInfo without applicationInfo counts as enabled.
        return info != null && (info.applicationInfo == null || info.applicationInfo.enabled);
    }

    /** Version code of an installed package, -1 when it is missing. */
    @SuppressWarnings("deprecation")
    public static int getVersionCodeOf(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // versionCode is the 32-bit field, deprecated since API 28 in favour of the long form,
        // hence the suppression.
        return info == null ? -1 : info.versionCode;
    }


    /** The app's own version code (0 before the application context is set). */
    public static int getVersionCode() {
        Context context = ApplicationMC.contextRef.get();
        // Math.max turns the -1 of a failed lookup into 0, the same value as a missing context.
        return context == null ? 0 : Math.max(0, getVersionCodeOf(context, context.getPackageName()));
    }

    public static int versionCode() {
        return getVersionCode();
    }



    public static String getAppLabel(Context context, String packageName, String fallback) {
        // Any lookup failure, including a package that is not installed, returns fallback, and so
        // does a null label.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? fallback : label.toString();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return fallback;
        }
    }

    public static Bitmap getCachedAppIcon(Context context, String packageName) {
        // A cache hit hands out the same Bitmap object to every caller.
        Bitmap bitmap = appIconCache.get(packageName);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            // Only NameNotFoundException is caught: a missing package returns null without being
            // cached, so it is looked up again on the next call.
            bitmap = drawableToBitmap(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // drawableToBitmap returns null only for a null drawable; only non-null bitmaps enter the
        // cache.
        if (bitmap != null) {
            appIconCache.put(packageName, bitmap);
        }
        return bitmap;
    }

    /** Shows the app's icon; false when the app has none to show. */
    public static boolean loadAppIcon(Context context, ImageView imageView, String packageName) {
        // On a miss the ImageView keeps whatever it showed before.
        Bitmap bitmap = getCachedAppIcon(context, packageName);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    public static void setComponentEnabled(Context context, ComponentName component, boolean enabled) {
        // DONT_KILL_APP stops the system from killing this app when one of its components changes
        // state.
        context.getPackageManager().setComponentEnabledSetting(component,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // getRunningServices is deprecated since API 26 and from then on reports only the caller's
        // own services, which is enough to look for a class of this app.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matched by fully qualified class name only; the package of the running service is
            // not compared.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // The setting holds the flattened component names of all enabled listeners; a substring
        // test on the package name matches any listener component of this app.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabled != null && enabled.contains(context.getPackageName());
    }

    /** The notification listener is on and the phone lets the app run unrestricted. */
    public static boolean isReady(Context context) {
        if (!isNotificationListenerEnabled(context)) {
            return false;
        }
        // The battery-optimization exemption exists from API 23; earlier versions, and a missing
        // PowerManager, count as unrestricted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return true;
    }

    public static String getDeviceInfo() {
        // Manufacturer, model, Android release and SDK level in one line, used as the support mail
        // subject.
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", SDK " + Build.VERSION.SDK_INT + ")";
    }

    public static boolean isXiaomiDevice() {
        // Lower-cased with Locale.ROOT so the match does not depend on the phone's language; a
        // null manufacturer matches nothing.
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return m.contains("xiaomi") || m.contains("redmi") || m.contains("poco");
    }

    /** MIUI major version from ro.miui.ui.version.name ("V12" gives 12), 0 when unknown. */
    public static int getMiuiVersion() {
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection; any failure, including a blocked hidden API, ends in the catch and gives
            // 0.
            Class<?> props = Class.forName("android.os.SystemProperties");
            String name = (String) props.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            if (name == null) {
                return 0;
            }
            // Every non-digit is removed before parsing, so "V14" gives 14 and a value with no
            // digits gives 0.
            String digits = name.replaceAll("[^0-9]", "");
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        return getSystemLanguage();
    }

    public static String getLanguageCode() {
        return getSystemLanguage();
    }

    /** Locale of the app's configuration, as language_country. */
    public static String getSavedLanguage(Context context) {
        // A non-empty "language" entry in the "settings" preferences wins over the configuration
        // and is returned exactly as stored.
        String saved = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        // Configuration.locale is deprecated from API 24 in favour of getLocales but still gives
        // the primary locale.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Example: language "pt" with country "BR" gives "pt_BR"; a locale without country gives
        // just "pt".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    /** 1 (miles) for the US, Liberia and Myanmar, 0 (km) elsewhere. */
    public static int getDistanceUnit(Locale locale) {
        // A null locale gives an empty country and so 0 (km).
        String country = locale == null ? "" : locale.getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? 1 : 0;
    }

    public static int getRingerMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the ringer counts as normal.
        return am == null ? AudioManager.RINGER_MODE_NORMAL : am.getRingerMode();
    }


    public static int getInterruptionFilter(Context context) {
        // Interruption filters exist from API 23; before that, and without a NotificationManager,
        // 1 (INTERRUPTION_FILTER_ALL) is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 1;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null ? 1 : nm.getCurrentInterruptionFilter();
    }

    /** True when the phone's interruption filter is at or above the given level. */
    public static boolean isInterruptionFilterAtLeast(int level, Context context) {
        // Filter values are 1 all, 2 priority, 3 none, 4 alarms, and getCurrentInterruptionFilter
        // may also return 0 (unknown); the numbers do not rank strictness, for example alarms (4)
        // is above none (3), so level 3 is true for both.
        return getInterruptionFilter(context) >= level;
    }



    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the device is awake for user interaction; a missing
        // PowerManager counts as off.
        return pm != null && pm.isInteractive();
    }

    public static boolean isScreenUnlocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Unlocked means interactive with no keyguard showing; a missing KeyguardManager counts as
        // unlocked.
        return isScreenOn(context) && (km == null || !km.isKeyguardLocked());
    }


    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            // Either the GPS or the network provider being on is enough; a runtime failure from
            // the manager reads as off.
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Asks for fine location when missing; true when the permission is already granted. */
    public static boolean requestLocationPermission(Activity activity) {
        // Only fine location decides the result; coarse is requested alongside, which apps
        // targeting Android 12 or later must do so the user can choose approximate location.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // 10025 is the request code the activity's onRequestPermissionsResult receives with the
        // answer.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, 10025);
        return false;
    }

    public static boolean hasCustomTabsSupport(Context context) {
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        // From Android 11 the query sees only packages that package-visibility rules let this app
        // see.
        return !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
    }

    // ---- Reflective preference fields -------------------------------------------------------

    private static java.lang.reflect.Field findField(Object target, String name) throws NoSuchFieldException {
        // Walks from the object's own class up through every superclass, so inherited private
        // fields are found too; setAccessible lets private fields be read and written.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares a field of that name.
        throw new NoSuchFieldException(name);
    }

    public static String getStringField(Object target, String name) {
        try {
            // A non-String value comes back as its toString; any failure, including a missing
            // field, gives null.
            Object value = findField(target, name).get(target);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void setStringField(Object target, String name, String value) {
        try {
            // A type mismatch or a missing field is only logged, and the object keeps its old
            // value.
            findField(target, name).set(target, value);
        } catch (Exception e) {
            Log.w(TAG, "setStringField " + name, e);
        }
    }

    public static int getIntField(Object target, String name, int defaultValue) {
        try {
            // getInt also widens byte, short and char fields; fields of other types, or a missing
            // field, return defaultValue.
            return findField(target, name).getInt(target);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void setIntField(Object target, String name, int value) {
        try {
            // setInt widens into long, float and double fields too; other types are logged and
            // left unchanged.
            findField(target, name).setInt(target, value);
        } catch (Exception e) {
            Log.w(TAG, "setIntField " + name, e);
        }
    }

    // ---- Resources -------------------------------------------------------------------------

    public static int getStringResourceId(Context context, String name) {
        // getIdentifier returns 0 when this package has no string resource of that name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getStringByName(Context context, String name) {
        int id = getStringResourceId(context, name);
        // Unknown names come back unchanged, so the caller shows the key itself instead of
        // failing.
        return id == 0 ? name : context.getString(id);
    }


    public static String readAssetText(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            // The whole asset is read as UTF-8; a missing asset or read error returns null.
            return new String(readAll(in), utf8Charset);
        } catch (IOException e) {
            return null;
        }
    }

    public static int resolveThemeColor(int attr, Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true a reference is followed to its final value; for a colour attribute
        // data is the ARGB colour, and an attribute that does not resolve leaves data at its
        // default 0.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** Inflater whose context carries the app theme, also for an application context. */
    public static LayoutInflater getThemedInflater(Context context) {
        // ApplicationInfo.theme is the application-level theme from the manifest, 0 when none is
        // set; wrapping gives inflated views the app's theme attributes even from an application
        // or service context.
        int theme = context.getApplicationInfo().theme;
        Context themed = theme != 0 ? new ContextThemeWrapper(context, theme) : context;
        return LayoutInflater.from(themed);
    }

    // ---- Views -------------------------------------------------------------------------------

    public static int dpToPx(Context context, float dp) {
        // Example: 24 dp at a density of 2.75 is 66 px; results are rounded to the nearest whole
        // pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static void setStatusBarColor(Window window, int color, boolean lightIcons) {
        // A null window is ignored.
        if (window == null) {
            return;
        }
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set on the
        // window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // lightIcons true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23), which draws dark
            // icons for a light bar; false clears it, and all other visibility bits are kept.
            flags = lightIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    private static void collectByTag(View view, String tag, boolean contains, ArrayList<View> out) {
        Object t = view.getTag();
        // The tag's toString is compared, by substring when contains is set, otherwise for
        // equality; views without a tag never match.
        if (t != null && (contains ? t.toString().contains(tag) : t.toString().equals(tag))) {
            out.add(view);
        }
        // Depth-first, parent before children, so results come out in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectByTag(group.getChildAt(i), tag, contains, out);
            }
        }
    }

    /** Views under root (root included) whose tag equals tag. */
    public static ArrayList<View> findViewsByTag(View root, String tag) {
        ArrayList<View> out = new ArrayList<>();
        if (root != null) {
            collectByTag(root, tag, false, out);
        }
        return out;
    }

    public static ArrayList<View> findViewsWithTag(ViewGroup root, String tag) {
        return findViewsByTag(root, tag);
    }

    /** Views under root whose tag contains tag. */
    public static ArrayList<View> findViewsByTagContaining(ViewGroup root, String tag) {
        ArrayList<View> out = new ArrayList<>();
        if (root != null) {
            collectByTag(root, tag, true, out);
        }
        return out;
    }

    /** Views under root whose resource entry name contains part. */
    public static ArrayList<View> findViewsByResourceName(Context context, ViewGroup root, String part) {
        ArrayList<View> out = new ArrayList<>();
        // root is passed on unchecked; collectByResourceName returns at once for null.
        collectByResourceName(context.getResources(), root, part, out);
        return out;
    }

    private static void collectByResourceName(Resources res, View view, String part, ArrayList<View> out) {
        if (view == null) {
            return;
        }
        // Views without an id are not matched, but their children are still visited.
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws NotFoundException for ids with no resource entry,
                // such as those made at runtime; those views are skipped.
                if (res.getResourceEntryName(view.getId()).contains(part)) {
                    out.add(view);
                }
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectByResourceName(res, group.getChildAt(i), part, out);
            }
        }
    }

    /** TextViews under root, leaving out those whose tag is one of excludedTags. */
    public static ArrayList<TextView> findTextViews(View root, List<String> excludedTags) {
        ArrayList<TextView> out = new ArrayList<>();
        collectTextViews(root, excludedTags, out);
        return out;
    }

    private static void collectTextViews(View view, List<String> excludedTags, ArrayList<TextView> out) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            Object tag = view.getTag();
            // A TextView with no tag, or any TextView when the exclusion list is null, is
            // included; Buttons, EditTexts and other TextView subclasses are collected too.
            if (tag == null || excludedTags == null || !excludedTags.contains(tag.toString())) {
                out.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTextViews(group.getChildAt(i), excludedTags, out);
            }
        }
    }

    /** Sets the list view's height to the sum of its rows, for a list inside a scroll view. */
    public static void setListViewHeight(Context context, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left as it is.
        if (adapter == null) {
            return;
        }
        // Rows are measured at most the screen width, since the list's own width may not be known
        // yet, and with UNSPECIFIED height so each row takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view is made for every position, with no recycled view, only to be
            // measured.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 4 rows of 50 px with a 2 px divider give 200 + 3 * 2 =
        // 206 px; list padding is not added.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        // The list must already have layout params, that is sit in a parent, because params is
        // changed in place.
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned without a copy, so drawing into it changes the
        // drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, for example colour drawables, and get a 1x1
        // bitmap, since createBitmap rejects a size of 0 or less.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, otherwise the drawable paints into whatever bounds it
        // had before.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable toBitmapDrawable(Context context, Drawable drawable) {
        // Bitmap drawables are returned as they are; anything else is rasterised at its intrinsic
        // size.
        if (drawable instanceof BitmapDrawable) {
            return drawable;
        }
        return new BitmapDrawable(context.getResources(), drawableToBitmap(drawable));
    }

    /** The drawable scaled to 32x32 dp. */
    public static Drawable scaleDrawableTo32(Context context, Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return drawable;
        }
        // 32 dp in pixels for this screen; the result is square, so a source that is not square is
        // stretched.
        int size = dpToPx(context, 32.0f);
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, size, size, true));
    }

    public static Bitmap viewToBitmap(View view) {
        // A view not laid out yet has size 0 and is drawn into a 1x1 bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws view into a bitmap and hands it to callback (on the main thread). */
    public static void captureWindowBitmap(Window window, View view, ResultCallback3 callback) {
        // Drawing a view belongs on the main thread, so the capture and the callback are moved
        // there.
        runOnMainThread(view.getContext(), new Runnable() {
            @Override
            public void run() {
                callback.onResult(viewToBitmap(view));
            }
        });
    }

    /** Saves view as a PNG in the cache folder and opens the share sheet for it. */
    public static void shareViewAsImage(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        try {
            // A new file with a millisecond stamp in its name is written to the cache folder for
            // every share.
            File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                viewToBitmap(view).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The file name serves as both mail subject and chooser title.
            shareFile(activity, file.getName(), file, "image/png");
        } catch (IOException e) {
            Log.w(TAG, "shareViewAsImage", e);
        }
    }


    public static void shareFile(Context context, String name, File file, String mimeType) {
        // The authority is the package name plus ".fileprovider", so the manifest must declare a
        // FileProvider with exactly that authority whose paths cover the file's folder; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // Read access to the content URI goes to whichever app the user picks.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, name);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivitySafe(context, chooser, -1);
    }

    /** Starts the activity (for a result when requestCode >= 0 and context is an activity); false on failure. */
    public static boolean startActivitySafe(Context context, Intent intent, int requestCode) {
        try {
            // A result can only come back to an activity; a context that is not an activity, or a
            // negative request code, makes a plain start.
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Without a new-task flag startActivity from a non-activity context throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "startActivitySafe", e);
            return false;
        }
    }

    public static void openUrl(Context context, String url, boolean newTask) {
        // Uri.parse does not validate the text; a URL no app can open surfaces only as a logged
        // failed start.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivitySafe(context, intent, -1);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url, true);
    }

    /** Starts the package's launcher activity; with openStore, opens its store page when it is missing. */
    public static boolean launchApp(Context context, String packageName, boolean openStore) {
        // getLaunchIntentForPackage is null when the package is missing, has no launcher activity,
        // or from Android 11 is not visible to this app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            return startActivitySafe(context, launch, -1);
        }
        if (openStore) {
            // The market: scheme is handled by an installed store app; without one the start fails
            // and is only logged.
            openUrl(context, "market://details?id=" + packageName, true);
        }
        // Also false when the store page was opened instead.
        return false;
    }

    /** Opens the system folder picker, starting at initialUri. */
    public static void openDocumentPicker(Activity activity, Uri initialUri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The initial-folder extra exists from API 26; the key is written out as its literal
        // value.
        if (initialUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.INITIAL_URI", initialUri);
        }
        startActivitySafe(activity, intent, requestCode);
    }

    /** Opens the mail composer with the text filled in. */
    public static void sendSupportEmail(Context context, String text) {
        // ACTION_SENDTO with a bare mailto: URI offers only mail apps; no recipient is filled in,
        // so the user adds it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, getDeviceInfo());
        startActivitySafe(context, intent, -1);
    }

    /** Posts (or replaces) the app's status notification text. */
    public static void updateNotification(Context context, String text) {
        // Same action and "message" extra as showStatus, with type 1 instead of 0.
        Intent intent = createInternalIntent("fef089e1-c528-4b0e-a49d-8703737deaca");
        intent.putExtra("message", text);
        intent.putExtra("type", 1);
        sendInternalBroadcast(context, intent);
    }

    public static String buildNotice(Context context, String text) {
        // Returns text unchanged.
        return text;
    }

    public static void showNotice(Context context, String text) {
        // Sent like sendMessage, as a type-0 message for the main screen.
        sendTypedMessage(context, 0, text);
    }

    // ---- Notifications -----------------------------------------------------------------------

    public static Bundle getNotificationExtras(Notification notification) {
        // Never returns null: a missing notification or extras bundle gives a new empty Bundle,
        // and writes to it reach no notification.
        if (notification == null || notification.extras == null) {
            return new Bundle();
        }
        return notification.extras;
    }

    public static boolean isMessagingNotification(StatusBarNotification sbn) {
        if (sbn == null || sbn.getNotification() == null) {
            return false;
        }
        Notification n = sbn.getNotification();
        // EXTRA_TEMPLATE holds the style's class name, so the substring test matches any style
        // class whose name contains MessagingStyle.
        String template = getNotificationExtras(n).getString(Notification.EXTRA_TEMPLATE);
        return Notification.CATEGORY_MESSAGE.equals(n.category)
                || (template != null && template.contains("MessagingStyle"));
    }

    /** A posted notification that is not a group summary and carries a title or text. */
    public static boolean isValidNotification(StatusBarNotification sbn) {
        if (sbn == null || sbn.getNotification() == null) {
            return false;
        }
        Notification n = sbn.getNotification();
        // Summary notifications of a bundled group are rejected whatever their content.
        if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return false;
        }
        Bundle extras = getNotificationExtras(n);
        return extras.getCharSequence(Notification.EXTRA_TITLE) != null || extras.getCharSequence(Notification.EXTRA_TEXT) != null;
    }

    // ---- Alarms ------------------------------------------------------------------------------

    private static boolean canScheduleExact(AlarmManager am) {
        // Before API 31 exact alarms need no special permission; from 31 canScheduleExactAlarms
        // reports whether this app may set them.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms();
    }

    /** Exact alarm at triggerAt; allowWhileIdle also fires in Doze. Falls back to inexact when exact alarms are not allowed. */
    public static void setExactAlarm(Context context, long triggerAt, PendingIntent operation, boolean allowWhileIdle) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager or pending intent schedules nothing.
        if (am == null || operation == null) {
            return;
        }
        // Without exact-alarm permission the alarm becomes inexact but still allowed during Doze,
        // so it may fire late instead of setExact throwing SecurityException.
        if (!canScheduleExact(am)) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        } else if (allowWhileIdle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        } else {
            // RTC_WAKEUP: triggerAt is wall-clock milliseconds since the epoch, and the device
            // wakes for it.
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        }
    }

    public static void setAlarm(Context context, long triggerAt, PendingIntent operation) {
        setExactAlarm(context, triggerAt, operation, true);
    }

    public static void setAlarm(Context context, long triggerAt, PendingIntent operation, boolean allowWhileIdle) {
        setExactAlarm(context, triggerAt, operation, allowWhileIdle);
    }

    public static void scheduleAlarmCompat(Context context, long triggerAt, PendingIntent operation) {
        setExactAlarm(context, triggerAt, operation, true);
    }

    public static void scheduleExactAlarm(Context context, long triggerAt, PendingIntent operation, boolean allowWhileIdle) {
        setExactAlarm(context, triggerAt, operation, allowWhileIdle);
    }

    public static void cancelAlarm(Context context, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null && operation != null) {
            // cancel matches pending intents by action, data, type, class and categories, not by
            // extras.
            am.cancel(operation);
        }
    }

    // ---- Days and times ----------------------------------------------------------------------

    private static Calendar calendarAt(long millis) {
        // Calendar.getInstance uses the default time zone and locale, so every day, week and hour
        // boundary below is local time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static void clearTime(Calendar c) {
        // HOUR_OF_DAY is the 24-hour field; setting only HOUR would keep the AM/PM half.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** 00:00:00.000 of the day that holds millis. */
    public static long getDayStartCalendarMillis(long millis) {
        // Example: 15:42 on any day gives 00:00:00.000 local time of that same day.
        Calendar c = calendarAt(millis);
        clearTime(c);
        return c.getTimeInMillis();
    }


    public static long getStartOfDay(long millis) {
        return getDayStartCalendarMillis(millis);
    }

    public static long startOfDay(long millis) {
        return getDayStartCalendarMillis(millis);
    }

    public static long dayStart(long millis) {
        return getDayStartCalendarMillis(millis);
    }


    public static long today() {
        // Local midnight at the start of the current day.
        return getDayStartCalendarMillis(System.currentTimeMillis());
    }

    public static long getStartOfDayMillis(Calendar calendar) {
        return getDayStartCalendarMillis(calendar.getTimeInMillis());
    }

    /**
     * 00:00 of the calendar's day, the start of a period whose queries compare with greater-than
     * (as the day pages do); a summary dated there falls in that day's week and month.
     */
    public static long getDayStartExclusive(Calendar calendar) {
        // Same value as getDayStartCalendarMillis; only the callers' comparison differs.
        return getDayStartCalendarMillis(calendar.getTimeInMillis());
    }

    /** 23:59:59.999 of the day that holds millis. */
    public static long getDayEnd(long millis) {
        // Ends on the last millisecond, so the inclusive range from day start to this value covers
        // the whole local day.
        Calendar c = calendarAt(millis);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    public static long getEndOfDay(long millis) {
        return getDayEnd(millis);
    }

    public static long endOfDay(long millis) {
        return getDayEnd(millis);
    }

    public static long getEndOfDay(Calendar calendar) {
        return getDayEnd(calendar.getTimeInMillis());
    }

    public static long getEndOfDayMillis(Calendar calendar) {
        return getDayEnd(calendar.getTimeInMillis());
    }

    public static long getCalendarDayEnd(Calendar calendar) {
        return getDayEnd(calendar.getTimeInMillis());
    }

    /** First day of the week (per locale) at 00:00 for the week that holds millis. */
    public static long getWeekStart(long millis) {
        Calendar c = calendarAt(millis);
        clearTime(c);
        // Days back to the week's first day, always 0 to 6; the +7 keeps the value non-negative
        // before the modulo. Example: first day Monday (2) and a Sunday (1) give (1 - 2 + 7) % 7 =
        // 6 days back.
        int diff = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        // Adding to DAY_OF_MONTH rolls across month and year borders.
        c.add(Calendar.DAY_OF_MONTH, -diff);
        return c.getTimeInMillis();
    }

    /** Sleep days run from 21:00 to 21:00 (SleepDayData.getSleepDayDataTime): 21:00 of the day that holds millis. */
    public static long getNightStart(long millis) {
        // A time before 21:00 still gives 21:00 of the same day, which then lies after millis.
        return atHourOfDay(21, millis);
    }

    /** hour:00 of the day that holds millis. */
    public static long atHourOfDay(int hour, long millis) {
        Calendar c = calendarAt(millis);
        clearTime(c);
        // Set after clearing, so minutes, seconds and milliseconds stay 0; the Calendar is
        // lenient, so an hour above 23 rolls into the next day.
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }


    /** The first hour:minute at or after start. */
    public static long T0(int hour, int minute, long start) {
        // Example: start 22:30, hour 7, minute 0: 07:00 that day is before start, so 07:00 the
        // next day is returned; a start of exactly 07:00:00.000 returns start itself.
        Calendar c = calendarAt(start);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() < start) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    /** millis moved by days calendar days (the time of day kept). */
    public static long addDays(int days, long millis) {
        Calendar c = calendarAt(millis);
        // Calendar add keeps the wall-clock time across daylight-saving changes, so the result may
        // differ from days * 86400000 ms by an hour.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Whole calendar days from the day of from to the day of to. */
    public static int daysBetween(long from, long to) {
        // Both ends move to local midnight first, so 23:59 and 00:01 of the next day are 1 day
        // apart; the result is negative when to lies before from.
        long a = getDayStartCalendarMillis(from);
        long b = getDayStartCalendarMillis(to);
        // Rounded, so a day with a daylight-saving change still counts as one.
        return (int) Math.round((b - a) / (double) DAY_MILLIS);
    }

    /** Truncated to the start of the minute. */
    public static long roundTime(long millis) {
        // floorMod keeps the truncation downward for times before 1970 as well: -1 ms gives
        // -60000.
        return millis - Math.floorMod(millis, 60000L);
    }


    public static long normalizeTimestamp(long millis) {
        return roundTime(millis);
    }


    public static boolean isSameDay(long a, long b) {
        // Two instants match when they fall in the same local calendar day.
        return getDayStartCalendarMillis(a) == getDayStartCalendarMillis(b);
    }

    public static boolean isSameDayCalendar(Calendar a, Calendar b) {
        // Each calendar's fields are read in its own time zone, so calendars in different zones
        // compare their local dates.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMinute(Calendar a, Calendar b) {
        return isSameDayCalendar(a, b) && a.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY)
                && a.get(Calendar.MINUTE) == b.get(Calendar.MINUTE);
    }

    public static boolean isWeekend(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday count as weekend whatever the locale.
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }



    // ---- Formatting --------------------------------------------------------------------------

    /** Time format for the style, following the phone's 12/24 hour setting. */
    public static SimpleDateFormat getTimeFormat(int style, Context context) {
        // The phone's 24-hour switch wins over the locale: SHORT gives HH:mm, any other style
        // HH:mm:ss.
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            return new SimpleDateFormat(style == DateFormat.SHORT ? "HH:mm" : "HH:mm:ss", Locale.getDefault());
        }
        // In 12-hour mode the locale's own pattern is used; the fallback patterns apply only when
        // the returned DateFormat is not a SimpleDateFormat.
        DateFormat format = DateFormat.getTimeInstance(style, Locale.getDefault());
        return format instanceof SimpleDateFormat ? (SimpleDateFormat) format
                : new SimpleDateFormat(style == DateFormat.SHORT ? "h:mm a" : "h:mm:ss a", Locale.getDefault());
    }

    public static String formatTime(long millis, int style, Context context) {
        // A new format object per call; SimpleDateFormat is not thread-safe, and none is shared
        // between calls.
        return getTimeFormat(style, context).format(new Date(millis));
    }

    public static String formatDateTimeLocale(Context context, long millis) {
        Date date = new Date(millis);
        // The date part follows the phone's date-order setting, the time part getTimeFormat with
        // SHORT.
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + getTimeFormat(DateFormat.SHORT, context).format(date);
    }

    /** Only the time for today, date and time otherwise. */
    public static String formatDateSmart(Context context, long millis) {
        // Compared with the current time as local calendar days.
        if (isSameDay(millis, System.currentTimeMillis())) {
            return getTimeFormat(DateFormat.SHORT, context).format(new Date(millis));
        }
        return formatDateTimeLocale(context, millis);
    }

    public static String formatTimestamp(long millis) {
        // Locale.US keeps digits ASCII whatever the phone's language; the same stamp starts each
        // line of the external log.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Minutes as h:mm. */
    public static String formatMinutesColon(int minutes) {
        // Example: 125 gives "2:05"; -65 gives "-1:05", since the hours keep the sign and Math.abs
        // drops it from the minutes.
        return String.format(Locale.US, "%d:%02d", minutes / 60, Math.abs(minutes % 60));
    }

    /**
     * Minutes as "h:mm:00", or with hoursAlways false "mm:00" under an hour; with compact, no
     * seconds part.
     */
    public static String formatTimeHms(int minutes, boolean hoursAlways, boolean compact) {
        // Example: 75 gives "1:15:00", 45 gives "45:00", or "0:45:00" with hoursAlways; compact
        // drops the trailing ":00".
        int h = minutes / 60;
        int m = minutes % 60;
        String base = h > 0 || hoursAlways ? String.format(Locale.US, "%d:%02d", h, m) : String.format(Locale.US, "%02d", m);
        return compact ? base : base + ":00";
    }

    public static String formatDuration(int minutes, boolean hoursAlways, boolean compact) {
        return formatTimeHms(minutes, hoursAlways, compact);
    }

    /** Seconds as "1 h 5 min" / "5 min 10 s" with the app's unit strings. */
    public static String formatSeconds(int seconds, Context context) {
        // Negative seconds count as 0; once there is an hour the seconds are left out. Example,
        // with the units from the string resources: 3725 gives 1 h 2 min, 70 gives 1 min 10 s, 0
        // gives 0 s.
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append(' ').append(context.getString(R.string.hour_local)).append(' ');
        }
        // With hours the minutes are shown even when 0: 3600 gives 1 h 0 min.
        if (h > 0 || m > 0) {
            sb.append(m).append(' ').append(context.getString(R.string.minute_local));
        }
        if (h == 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(sec).append(' ').append(context.getString(R.string.second_local));
        }
        return sb.toString().trim();
    }

    public static String formatDuration(int seconds, Context context) {
        return formatSeconds(seconds, context);
    }


    public static String formatMinutes(int minutes, Context context) {
        // Converted to seconds, so under an hour a 0 s part is shown: 5 gives 5 min 0 s.
        return formatSeconds(minutes * 60, context);
    }

    /** Elapsed milliseconds as h:mm:ss (or m:ss under an hour). */
    public static String formatDurationMillis(Context context, long millis) {
        // Negative values show as 0:00. Example: 3725000 ms gives 1:02:05, 65000 ms gives 1:05.
        long s = Math.max(0, millis / 1000);
        long h = s / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, (s % 3600) / 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }


    /**
     * Distance in meters in the unit (0 km, 1 miles). Under 1 km (or 0.1 mi) with smallUnits it
     * shows meters (or feet). appendUnit adds the unit, on its own line with newLine, and shrinks
     * it by scale with downscale.
     */
    public static SpannableStringBuilder buildDistanceText(int meters, int unit, Context context, boolean smallUnits,
                                                           boolean appendUnit, boolean newLine, float scale,
                                                           boolean downscale, DecimalFormat format) {
        String value;
        String unitText;
        // Unit 1 is miles; every other value is treated as kilometres.
        if (unit == 1) {
            // 1609.344 m to the international mile.
            double miles = meters / 1609.344;
            if (smallUnits && miles < 0.1) {
                // Feet at 3.28084 per metre, rounded to whole feet. Example: 100 m is about 0.062
                // mi, under 0.1, so "328" ft.
                value = String.valueOf(Math.round(meters * 3.28084));
                unitText = context.getString(R.string.unit_feet);
            } else {
                // The passed format decides decimals and separator; with "0.00", 5000 m gives 3.11
                // mi.
                value = format.format(miles);
                unitText = context.getString(R.string.unit_miles);
            }
        } else if (smallUnits && meters < 1000) {
            // Example: 850 m with smallUnits gives "850" m; without smallUnits it is formatted as
            // 0.85 km.
            value = String.valueOf(meters);
            unitText = context.getString(R.string.unit_m);
        } else {
            value = format.format(meters / 1000.0);
            unitText = context.getString(R.string.unit_km);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(value);
        if (appendUnit) {
            // With newLine the unit goes on a second line of the same text, otherwise after one
            // space.
            sb.append(newLine ? "\n" : " ");
            int start = sb.length();
            sb.append(unitText);
            if (downscale) {
                // The span covers only the unit, so a scale of 0.5f draws the unit at half the
                // size of the number.
                sb.setSpan(new RelativeSizeSpan(scale), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    public static SpannableStringBuilder formatMetricValue(int meters, int unit, Context context, boolean smallUnits,
                                                           boolean appendUnit, boolean newLine, float scale,
                                                           boolean downscale, DecimalFormat format) {
        return buildDistanceText(meters, unit, context, smallUnits, appendUnit, newLine, scale, downscale, format);
    }

    private static DecimalFormat distanceFormat(Locale locale) {
        DecimalFormat format = (DecimalFormat) java.text.NumberFormat.getNumberInstance(locale);
        // The "." in the pattern stands for the locale's decimal separator, so 1500 m reads "1,50"
        // under a German locale; always exactly two decimals.
        format.applyPattern("0.00");
        return format;
    }

    public static SpannableStringBuilder formatDistance(int meters, int unit, Context context, Locale locale,
                                                        boolean appendUnit, boolean smallUnits, boolean newLine,
                                                        float scale, boolean downscale) {
        // Note the argument order differs from buildDistanceText: appendUnit comes before
        // smallUnits here.
        return buildDistanceText(meters, unit, context, smallUnits, appendUnit, newLine, scale, downscale, distanceFormat(locale));
    }

    public static String formatDistanceString(int meters, int unit, Context context, Locale locale,
                                              boolean smallUnits, boolean appendUnit) {
        // Plain text without spans: newLine is false and no size change applies.
        return buildDistanceText(meters, unit, context, smallUnits, appendUnit, false, 1.0f, false, distanceFormat(locale)).toString();
    }

    public static float celsiusToFahrenheit(float celsius) {
        // Example: 37 °C gives 98.6 °F.
        return celsius * 9.0f / 5.0f + 32.0f;
    }

    public static double roundDouble(double value, int decimals) {
        double factor = Math.pow(10, decimals);
        // Example: 3.14159 with 2 decimals gives 314.159, rounded to 314, so 3.14; Math.round
        // rounds halves upward, so -2.5 with 0 decimals gives -2.0.
        return Math.round(value * factor) / factor;
    }

    public static float parseFloatSafe(String text) {
        if (text == null) {
            return 0.0f;
        }
        try {
            // Commas become dots so "3,5" parses as 3.5; null, empty or other unparsable text
            // gives 0.
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /** Dotted versions compared part by part as numbers: negative, 0 or positive. */
    public static Integer compareVersions(String a, String b) {
        // Missing parts count as 0, so "1.2" equals "1.2.0"; a null version has no parts and
        // compares as all zeros.
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        // Returns at the first part that differs: "1.10" against "1.9" compares 10 with 9 and is
        // positive.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parseIntPart(pa[i]) : 0;
            int vb = i < pb.length ? parseIntPart(pb[i]) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    private static int parseIntPart(String part) {
        // Non-digits are stripped from each part, so "2b" counts as 2 and a part with no digits as
        // 0.
        String digits = part.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            // A digit run too long for int counts as the largest possible part.
            return Integer.MAX_VALUE;
        }
    }

    /** Truncates text so its UTF-8 form fits maxBytes, never cutting a character in half. */
    public static String truncateUtf8(int maxBytes, String text) {
        // Null text gives an empty string, as does a limit of 0 or less.
        if (text == null) {
            return "";
        }
        if (maxBytes <= 0) {
            return "";
        }
        byte[] bytes = text.getBytes(utf8Charset);
        // Text that already fits is returned as it is.
        if (bytes.length <= maxBytes) {
            return text;
        }
        int end = 0;
        int size = 0;
        // Walks whole code points, so a surrogate pair is kept or dropped as one. Example: "aé€"
        // with maxBytes 4: a is 1 byte, é 2, € 3, total 6 > 4, so "aé" (3 bytes) is returned.
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            // UTF-8 length of one code point, 1 to 4 bytes.
            int n = new String(Character.toChars(cp)).getBytes(utf8Charset).length;
            if (size + n > maxBytes) {
                break;
            }
            size += n;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }

    /**
     * Estimated time left (ms) until the battery is empty: the drain so far since the last charge
     * (from 100%) extended linearly. -1 when nothing has drained yet.
     */
    public static long estimateBatteryEnd(long sinceLastCharge, int batteryLevel, Context context) {
        // Example: 20 h since the last charge with the battery at 80%: drained is 20, so 20 h * 80
        // / 20 = 80 h left.
        int drained = 100 - batteryLevel;
        // A battery at 100 or more, or no elapsed time, gives -1, which also keeps the division
        // away from 0.
        if (drained <= 0 || sinceLastCharge <= 0) {
            return -1;
        }
        // Multiplied before dividing, in long, so the integer result loses no precision to an
        // early division.
        return sinceLastCharge * batteryLevel / drained;
    }



    /** {average, max, min} of the values; zeros when there are none. */
    public static int[] computeStats(ArrayList<Integer> values) {
        if (values == null || values.isEmpty()) {
            return new int[]{0, 0, 0};
        }
        // Sum in long so many large values do not overflow; the average is truncated toward zero,
        // so {1, 2} gives 1.
        long sum = 0;
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (Integer v : values) {
            // A null element throws NullPointerException when unboxed.
            sum += v;
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        return new int[]{(int) (sum / values.size()), max, min};
    }

    /**
     * Parses the numbers among parts, sorted ascending with ascending (the high battery levels),
     * else descending (the low battery levels, from the highest down).
     */
    public static Integer[] parseLevels(boolean ascending, String[] parts) {
        ArrayList<Integer> levels = new ArrayList<>();
        // Parts that are not integers after trimming are dropped. Example: "30", " x", "10", "50"
        // give [10, 30, 50] ascending, [50, 30, 10] descending.
        for (String p : parts) {
            try {
                levels.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        Collections.sort(levels);
        if (!ascending) {
            Collections.reverse(levels);
        }
        return levels.toArray(new Integer[0]);
    }

    // ---- Bytes -------------------------------------------------------------------------------

    /** Unsigned little-endian value of length bytes at offset. */
    public static int readUnsignedIntN(int offset, int length, byte[] data) {
        int value = 0;
        // Byte i is shifted by 8 * i, so the first byte is least significant; & 0xFF stops each
        // byte from sign-extending. Example: 34 12 with length 2 gives 0x1234; with length 4 a top
        // byte of 0x80 or more gives a negative int, and length 0 gives 0.
        for (int i = 0; i < length; i++) {
            value |= (data[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    /** Little-endian value of length bytes at offset, sign-extended from its top byte. */
    public static int readInt(int offset, int length, byte[] data) {
        int value = readUnsignedIntN(offset, length, data);
        if (length < 4 && length > 0) {
            // The left shift moves the top byte's sign bit into bit 31 and the arithmetic right
            // shift copies it down. Example: length 2, bytes FE FF: 0xFFFE becomes -2; length 4 is
            // already signed.
            int shift = 32 - 8 * length;
            value = (value << shift) >> shift;
        }
        return value;
    }

    public static int readInt32LE(int offset, byte[] data) {
        return readUnsignedIntN(offset, 4, data);
    }

    public static int readSignedInt32LE(int offset, byte[] data) {
        return readUnsignedIntN(offset, 4, data);
    }

    public static int readInt16LE(int offset, byte[] data) {
        // The cast to short sign-extends: FF FF reads as -1.
        return (short) readUnsignedIntN(offset, 2, data);
    }

    public static long readUnsignedInt32AtOffset(int offset, byte[] data) {
        // Masked into a long so values with the top bit set stay positive: FF FF FF FF gives
        // 4294967295.
        return readUnsignedIntN(offset, 4, data) & 0xFFFFFFFFL;
    }

    public static long readLong(int offset, byte[] data) {
        return readUnsignedInt32AtOffset(offset, data);
    }

    public static int readInt16BE(int offset, byte[] data) {
        // Big-endian: the first byte is the high one; signed through the short cast, so FF FE
        // gives -2.
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    public static int readUnsignedInt24BE(int offset, byte[] data) {
        // Big-endian and unsigned. Example: 01 02 03 gives 0x010203 = 66051.
        return ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
    }

    public static long readUnsignedInt32BE(int offset, byte[] data) {
        // The first byte is widened to long before its shift by 24, so a byte of 0x80 or more does
        // not turn the result negative; the other shifts of at most 16 stay positive as ints.
        return (((long) (data[offset] & 0xFF)) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public static void writeInt32LE(int offset, int value, byte[] data) {
        for (int i = 0; i < 4; i++) {
            // Only the low 8 bits of each shift survive the byte cast, so negative values write
            // their two's complement: -1 writes FF FF FF FF.
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** The low length bytes of value, little-endian. */
    public static byte[] encodeLongBytes(int length, long value) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            // Example: length 3 and value 0x123456 give 56 34 12; higher bytes of value are
            // dropped.
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    public static byte[] longToBytes4LE(long value) {
        return encodeLongBytes(4, value);
    }

    public static byte[] toIntBytes(int value) {
        return encodeLongBytes(4, value);
    }

    public static byte[] toShortBytes(int value) {
        return encodeLongBytes(2, value);
    }

    public static byte[] shortToBytesLE(int value) {
        return encodeLongBytes(2, value);
    }

    public static byte[] rgbToBytes(int color) {
        // Red, green, blue order with alpha dropped. Example: 0xFF112233 gives 11 22 33.
        return new byte[]{(byte) (color >> 16), (byte) (color >> 8), (byte) color};
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        // Arrays.copyOf pads a with zeros up to the total length, then b fills the tail.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        return concatBytes(a, b);
    }

    /** Bytes from index from to index to, both included. */
    public static byte[] copyByteRange(int from, int to, byte[] data) {
        // Both ends inclusive: from 2 to 4 gives 3 bytes; to below from gives an empty array.
        if (to < from) {
            return new byte[0];
        }
        return Arrays.copyOfRange(data, from, to + 1);
    }

    /** First index in [from, to) where needle starts inside data, -1 if none. */
    public static int indexOfBytesInRange(byte[] data, byte[] needle, int from, int to) {
        // last is the highest start where needle still fits before to, with to clamped to
        // data.length; an empty needle matches at from, or at 0 for a negative from.
        int last = Math.min(to, data.length) - needle.length;
        outer:
        for (int i = Math.max(0, from); i <= last; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    // On the first mismatch the labelled continue moves on to the next start
                    // position.
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static int crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        // CRC32 yields an unsigned 32-bit value in a long; the cast keeps its bits, so the int may
        // be negative.
        return (int) crc.getValue();
    }

    /** Hex digits of length bytes at offset, highest index first (so little-endian numbers read naturally). */
    public static String bytesToHex(int offset, int length, byte[] data) {
        StringBuilder sb = new StringBuilder();
        // Example: bytes 01 02 at offset 0 with length 2 give "0201".
        for (int i = offset + length - 1; i >= offset; i--) {
            sb.append(String.format(Locale.US, "%02x", data[i] & 0xFF));
        }
        return sb.toString();
    }


    /** UTF-8 text up to the first zero byte. */
    public static String bytesToString(byte[] data) {
        if (data == null) {
            return "";
        }
        int end = 0;
        // Stops at the first 0 byte; an array without one is decoded whole, and null gives an
        // empty string.
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, utf8Charset);
    }

    public static String gunzipToString(byte[] data) {
        // Any GZIP format or read error returns null.
        try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            return new String(readAll(in), utf8Charset);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- Arrays and collections --------------------------------------------------------------

    public static boolean containsInt(int[] values, int value) {
        return indexOfInt(value, values) >= 0;
    }

    public static int indexOfInt(int value, int[] values) {
        // A null array contains nothing, so -1.
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** True when text equals one of the values (false when values is null). */
    public static boolean containsOrNull(String text, String[] values) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            // TextUtils.equals treats two nulls as equal, so a null text matches a null entry.
            if (TextUtils.equals(text, v)) {
                return true;
            }
        }
        return false;
    }

    public static <T> ArrayList<T> toArrayList(T[] values) {
        // Copied into a new ArrayList, so the result can grow, unlike the fixed-size list of
        // Arrays.asList; null gives an empty list.
        return values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values));
    }

    public static ArrayList<Byte> toArrayList(byte[] values) {
        ArrayList<Byte> out = new ArrayList<>(values == null ? 0 : values.length);
        if (values != null) {
            for (byte b : values) {
                out.add(b);
            }
        }
        return out;
    }

    public static <T> List<T> toList(T[] values) {
        return toArrayList(values);
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] out = new int[values.size()];
        for (int i = 0; i < out.length; i++) {
            // A null element throws NullPointerException when unboxed.
            out[i] = values.get(i);
        }
        return out;
    }

    public static String[] toStringArray(List<String> values) {
        return values.toArray(new String[0]);
    }

    /** An array of componentType holding the list's items (the callers cast it). */
    public static Object[] toTypedArray(Class<?> componentType, List<?> values) {
        // Array.newInstance creates an array of the real component type, so a caller's cast to,
        // for example, String[] succeeds; an item of another type throws ArrayStoreException.
        Object[] out = (Object[]) Array.newInstance(componentType, values.size());
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    public static Object[] toArray(Class<?> componentType, List<?> values) {
        return toTypedArray(componentType, values);
    }

    public static <K, V> HashMap<V, K> invertMap(Map<K, V> map) {
        // Values become keys; duplicate values keep the key that the map's iteration reaches last.
        HashMap<V, K> out = new HashMap<>();
        for (Map.Entry<K, V> e : map.entrySet()) {
            out.put(e.getValue(), e.getKey());
        }
        return out;
    }

    public static Object getKeyForValue(Map<?, ?> map, Object value) {
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                // Linear search; with several keys for one value the first in iteration order
                // wins, and null matches a null value.
                if (value == null ? e.getValue() == null : value.equals(e.getValue())) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    // ---- Files -------------------------------------------------------------------------------

    private static byte[] readAll(InputStream in) throws IOException {
        // Reads until read returns -1 at the end of the stream; the caller owns and closes the
        // stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Writes the stream into file and closes the stream. */
    public static void copyStreamToFile(File file, InputStream in) throws IOException {
        // Both streams are closed by try-with-resources, including the passed-in one, and an
        // existing file is overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static void copyToFile(File file, InputStream in) throws IOException {
        copyStreamToFile(file, in);
    }

    public static String readFile(String path) throws IOException {
        // The whole file is read into memory and decoded as UTF-8.
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), utf8Charset);
        }
    }

    /** True when the stream starts with the ZIP local file header "PK\3\4". Reads 4 bytes. */
    public static boolean isZipStream(InputStream in) throws IOException {
        // read may return fewer bytes than asked, so it loops until 4 are in or the stream ends;
        // those bytes are consumed.
        byte[] head = new byte[4];
        int n = 0;
        while (n < 4) {
            int r = in.read(head, n, 4 - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        // 'P' 'K' 3 4 is the local file header signature; an archive with no entries starts with
        // the end record's PK 5 6 and reads false.
        return n == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
    }

    /** True when the stream is a ZIP with at least one entry; closes the stream. */
    public static boolean isValidZipStream(InputStream in) {
        if (in == null) {
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Data that is not a ZIP, or a ZIP with no entries, gives null from getNextEntry or an
            // IOException, both false.
            return zip.getNextEntry() != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Extracts the ZIP stream into dir, skipping entries under the folders in skipFolders and
     * any entry whose path would leave dir. False on error.
     */
    public static boolean unzip(InputStream in, File dir, String[] skipFolders) {
        // The input stream is closed together with the ZipInputStream at the end.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // The canonical root ends in the separator, so a sibling folder whose path merely
            // starts with the same letters fails the startsWith check below.
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                boolean skip = false;
                if (skipFolders != null) {
                    for (String folder : skipFolders) {
                        // A skipped folder covers both an entry with exactly its name and every
                        // entry under it; ZIP entry names use '/'.
                        if (name.equals(folder) || name.startsWith(folder + "/")) {
                            skip = true;
                            break;
                        }
                    }
                }
                File target = new File(dir, name);
                // Entries such as "../x" resolve outside dir and are skipped without writing
                // anything.
                if (skip || !target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created even when the archive lists no directory entries.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // zip.read returns -1 at the end of the current entry, so this copies one
                    // entry.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "unzip", e);
            return false;
        }
    }

    /**
     * Writes a ZIP into target with each file of paths (which must exist) and each of extraPaths
     * that exists, stored by file name. False on error.
     */
    public static boolean createBackupZip(Context context, String[] paths, androidx.documentfile.provider.DocumentFile target,
                                          java.util.Set<String> extraPaths) {
        if (target == null) {
            return false;
        }
        ArrayList<File> files = new ArrayList<>();
        // Every required path is checked before anything is written; one missing file returns
        // false and the target is not opened.
        for (String path : paths) {
            File f = new File(path);
            if (!f.isFile()) {
                return false;
            }
            files.add(f);
        }
        if (extraPaths != null) {
            // Extra files are added only when they exist; missing ones are skipped without a
            // message.
            for (String path : extraPaths) {
                File f = new File(path);
                if (f.isFile()) {
                    files.add(f);
                }
            }
        }
        // A null stream from the resolver makes the ZipOutputStream constructor throw
        // NullPointerException, which the catch turns into false.
        try (OutputStream raw = context.getContentResolver().openOutputStream(target.getUri());
             ZipOutputStream zip = new ZipOutputStream(raw)) {
            byte[] buffer = new byte[8192];
            for (File f : files) {
                // Entries use the bare file name, so two paths with the same name make
                // putNextEntry throw a ZipException, which also gives false.
                zip.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    // One buffer serves all files in turn.
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "createBackupZip", e);
            return false;
        }
    }

    /** Extracts a backup ZIP from uri into dir (replacing files when overwrite). False on error. */
    public static boolean restoreBackupZip(Context context, Uri uri, File dir, boolean overwrite) {
        try {
            // The stream is handed to unzip, which closes it.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            // With overwrite, the plain files at the top of dir are deleted first; subfolders and
            // their contents stay.
            if (overwrite) {
                File[] old = dir.listFiles();
                if (old != null) {
                    for (File f : old) {
                        if (f.isFile()) {
                            f.delete();
                        }
                    }
                }
            }
            // No folders are skipped on restore.
            return unzip(in, dir, null);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "restoreBackupZip", e);
            return false;
        }
    }

    // ---- Older call forms ------------------------------------------------------------------

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void showError(Context context, String message) {
        sendTypedMessage(context, 0, message);
    }

    public static void broadcast(Context context, Intent intent) {
        sendInternalBroadcast(context, intent);
    }


    public static boolean startActivitySafely(Context context, Intent intent) {
        return startActivitySafe(context, intent, -1);
    }

    public static void setWindowColor(Window window, int color) {
        setStatusBarColor(window, color, false);
    }

    public static void setWindowColor(Window window, int color, boolean lightIcons) {
        setStatusBarColor(window, color, lightIcons);
    }

    public static void setStatusBarColor(Window window, int color) {
        setStatusBarColor(window, color, false);
    }

    public static void showMessage(Context context, String message) {
        sendTypedMessage(context, 0, message);
    }

    public static void showToast(Context context, String message) {
        showToast(context, Toast.LENGTH_LONG, message);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return isSameDayCalendar(a, b);
    }

    public static ArrayList<Integer> toList(int[] values) {
        ArrayList<Integer> out = new ArrayList<>();
        if (values != null) {
            for (int v : values) {
                out.add(v);
            }
        }
        return out;
    }

    /** Comma-separated numbers (as written by listToString); parts that are not numbers are skipped. */
    public static ArrayList<Integer> parsePattern(String text) {
        // Example: "60, 30,x,90" gives [60, 30, 90]; null or empty text gives an empty list.
        ArrayList<Integer> out = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String part : text.split(",")) {
                try {
                    out.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return out;
    }

    public static void tintWindow(Window window, int color) {
        setStatusBarColor(window, color, false);
    }

    public static ArrayList<View> findViewsWithTag(Context context, ViewGroup root, String tag) {
        return findViewsByTag(root, tag);
    }

    /** The drawable scaled to width x height dp. */
    public static Drawable resizeDrawable(Context context, Drawable drawable, int widthDp, int heightDp) {
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return drawable;
        }
        // Width and height are scaled separately, so the aspect ratio follows the arguments.
        return new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(bitmap, dpToPx(context, widthDp), dpToPx(context, heightDp), true));
    }

    public static String listToString(List<Integer> values) {
        // Inverse of parsePattern: [60, 30] gives "60,30".
        return TextUtils.join(",", values);
    }


    public static boolean isMiui() {
        return getMiuiVersion() > 0;
    }

    public static String formatDateTime(long millis) {
        return formatTimestamp(millis);
    }

    public static double convertTemperature(double celsius) {
        // Same formula as celsiusToFahrenheit, in double precision.
        return celsius * 9.0 / 5.0 + 32.0;
    }

    public static String getLanguage(Context context) {
        return getSavedLanguage(context);
    }


    /** compareVersions(version, minimum as text). */
    public static int compareVersion(int minimum, String version) {
        // Example: minimum 5 and version "5.1" compare "5.1" with "5", which is positive since the
        // missing second part of "5" counts as 0.
        return compareVersions(version, String.valueOf(minimum));
    }

    /** Language code of a languages[] entry: the text inside its last parentheses, or the whole entry; position 0 is the phone's language (""). */
    public static String getLanguageCode(int position, String[] languages) {
        // Position 0 and any position outside the array give "", meaning follow the phone.
        if (languages == null || position <= 0 || position >= languages.length) {
            return "";
        }
        String entry = languages[position];
        int open = entry.lastIndexOf('(');
        int close = entry.lastIndexOf(')');
        // Example: "Deutsch (de)" gives "de"; an entry without a parenthesised part is returned
        // whole, trimmed.
        return open >= 0 && close > open ? entry.substring(open + 1, close).trim() : entry.trim();
    }

    public static int getLanguageIndex(String language, String[] languages) {
        if (languages != null && !TextUtils.isEmpty(language)) {
            // Starts at 1 because 0 stands for the phone's language; an unknown language also maps
            // to 0.
            for (int i = 1; i < languages.length; i++) {
                if (language.equals(getLanguageCode(i, languages))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Applies the language saved in the settings (if any) to the context's resources. */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context) {
        // Same "settings" preferences and "language" key that getSavedLanguage reads; an empty
        // value leaves the context alone.
        String language = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", "");
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // Both '_' and '-' split language from country, so "pt_BR" and "pt-BR" both give pt and
        // BR; parts after the country are ignored.
        String[] parts = language.split("[_-]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Locale.setDefault changes the default for the whole process, which also affects every
        // Calendar and format this class creates afterwards.
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        config.locale = locale;
        // updateConfiguration, deprecated from API 25, changes this context's resources in place,
        // so strings loaded from it later use the new locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void prepareContext(Context context) {
        applyLanguage(context);
    }




    public static void prepare(Context context) {
        applyLanguage(context);
    }

    /** A file path for uri: its own path for file: URIs, else a copy in the cache folder. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already names a path on disk, which is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // Only the file-name part of the last segment is used, so a later URI with the same
            // name overwrites the earlier cached copy.
            String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
            File file = new File(context.getCacheDir(), name);
            // copyStreamToFile closes the input stream.
            copyStreamToFile(file, in);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "getPathFromUri", e);
            return null;
        }
    }

    // ---- Members the former IntentHelper callers use -----------------------------------------


    /**
     * Drops the extras of a plugin intent that cannot be read (a foreign Parcelable or
     * Serializable); true when something was dropped.
     */
    public static boolean scrubIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            // getExtras unparcels the extras; a foreign Parcelable or Serializable throws a
            // RuntimeException here, and the catch removes all extras.
            intent.getExtras();
            // scrubBundle forces its own read of the bundle; when that fails the bundle is cleared
            // and the intent's extras are replaced with none.
            if (scrubBundle(intent.getExtras())) {
                intent.replaceExtras((Bundle) null);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            intent.replaceExtras((Bundle) null);
            return true;
        }
    }

    public static boolean scrubBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            // containsKey makes the Bundle unparcel its data, whatever the key; a RuntimeException
            // from that means content this process cannot read.
            bundle.containsKey(null);
            return false;
        } catch (RuntimeException e) {
            // Every entry is removed, readable or not.
            bundle.clear();
            return true;
        }
    }

    /** The phone's current interruption filter (1 all, 2 priority, 3 none, 4 alarms). */
    public static int getZenMode(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager gives INTERRUPTION_FILTER_ALL (1).
        return nm == null ? NotificationManager.INTERRUPTION_FILTER_ALL : nm.getCurrentInterruptionFilter();
    }

    /** Notes in the log that an alarm's next run time has been computed anew. */
    public static void onAlarmUpdated() {
        // Logged under the tag "SmartAlarm" at debug level.
        log("SmartAlarm", "next alarm time computed");
    }

    /** The phone's current interruption filter, or fallback when it cannot be read. */
    public static int getZenMode(Context context, int fallback) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unlike the one-argument form, the caller picks the value returned for a missing manager.
        return nm == null ? fallback : nm.getCurrentInterruptionFilter();
    }

    /** Decodes the image that uri points to; null when it is no image. */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) throws java.io.IOException {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            // BitmapFactory returns null for data it cannot decode, and the stream is closed
            // either way.
            return in == null ? null : android.graphics.BitmapFactory.decodeStream(in);
        }
    }

    /** A phone running a vendor system (MIUI) instead of the plain one. */
    public static boolean isCustomRom() {
        return getMiuiVersion() > 0;
    }


    /** A time offset in minutes, as hours and minutes. */
    public static String formatOffset(int minutes, Context context) {
        // Minutes go through formatSeconds, so 90 gives 1 h 30 min.
        return formatMinutes(minutes, context);
    }


    /** The first view under root with the tag, or null. */
    public static View findViewByTag(ViewGroup root, String tag) {
        ArrayList<View> views = findViewsByTag(root, tag);
        // First in depth-first order, so a parent carrying the tag wins over its children.
        return views.isEmpty() ? null : views.get(0);
    }

    public static byte[] toArray(List<Byte> values) {
        byte[] result = new byte[values.size()];
        for (int i = 0; i < result.length; i++) {
            // A null element throws NullPointerException when unboxed.
            result[i] = values.get(i);
        }
        return result;
    }



    /** True when the stream starts with the zip signature; the stream is closed. */
    public static boolean isZip(InputStream in) throws IOException {
        // The stream is closed in finally, also when reading throws.
        try {
            return isZipStream(in);
        } finally {
            in.close();
        }
    }

    /** A NAK backup is a zip archive. */
    public static boolean isNakArchive(InputStream in) throws IOException {
        return isZip(in);
    }

    /**
     * Writes the first zip entry whose extension (without the dot) is one of extensions to target;
     * false when the archive holds none of them.
     */
    public static boolean extractSingleFile(InputStream in, File target, String[] extensions) throws IOException {
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(in);
        try {
            java.util.zip.ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the entry's own file name is checked, not its folder; an entry without a
                // dot matches only an empty-string extension.
                String name = new File(entry.getName()).getName();
                int dot = name.lastIndexOf('.');
                // The extension is lower-cased before the lookup, so extensions must be passed in
                // lower case to match.
                if (Arrays.asList(extensions).contains(dot == -1 ? "" : name.substring(dot + 1).toLowerCase())) {
                    // copyToFile closes the stream it gets, here the ZipInputStream, so the close
                    // in finally is a second close, which ZipInputStream allows.
                    copyToFile(target, zip);
                    return true;
                }
            }
            return false;
        } finally {
            zip.close();
        }
    }

    /**
     * After delayMillis asks for the required and optional permissions that are not granted yet;
     * with all of them granted the callback runs instead.
     */
    public static void requestPermissions(final Activity activity, final String[] required, final String[] optional,
                                          final Runnable callback, long delayMillis) {
        // Posted on the main looper after delayMillis; no reference to the Runnable is kept, so it
        // cannot be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finishing activity cannot show the permission dialog, so nothing happens then.
                if (activity.isFinishing()) {
                    return;
                }
                List<String> missing = new ArrayList<>();
                // Required and optional permissions are checked alike and asked for in one
                // request; the split between them is not kept.
                for (String[] group : new String[][]{required, optional}) {
                    if (group == null) {
                        continue;
                    }
                    for (String permission : group) {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(permission);
                        }
                    }
                }
                if (missing.isEmpty()) {
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    // Request code 1; the answer arrives in the activity's
                    // onRequestPermissionsResult, and callback is not run on this path.
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
                }
            }
        }, delayMillis);
    }

    // ---- Forms used by the band service --------------------------------------------------------

    public static void setAlarmExact(Context context, long triggerAt, PendingIntent operation) {
        setExactAlarm(context, triggerAt, operation, true);
    }

    /** An alarm-clock alarm (shown to the user, never deferred by Doze). */
    public static void setAlarmClock(Context context, long triggerAt, PendingIntent operation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager or pending intent schedules nothing.
        if (am == null || operation == null) {
            return;
        }
        // setAlarmClock also needs exact-alarm permission from API 31; without it the same inexact
        // Doze-allowed fallback as setExactAlarm is used.
        if (!canScheduleExact(am)) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
            return;
        }
        // The show intent is null, so the alarm shown in the system UI opens nothing when tapped.
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAt, null), operation);
    }

    /** A wake-up far ahead uses an alarm clock (which Doze does not defer); a near one an exact alarm. */
    public static void setWakeUpAlarm(Context context, long triggerAt, PendingIntent operation, boolean farAhead) {
        // farAhead is decided by the caller; this only picks the alarm API.
        if (farAhead) {
            setAlarmClock(context, triggerAt, operation);
        } else {
            setExactAlarm(context, triggerAt, operation, true);
        }
    }

    public static int getPendingIntentFlagsMutable() {
        // FLAG_MUTABLE exists from API 31; before it every PendingIntent is mutable by default.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static void runLater(Context context, Runnable runnable) {
        // Always posted, even from the main thread, so it runs after the current message, unlike
        // runOnMainThread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logText(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logException(Exception e, String message) {
        Log.w(TAG, String.valueOf(message), e);
    }

    public static void showNotification(Context context, String text) {
        updateNotification(context, text);
    }

    public static void broadcastIntent(Context context, Intent intent) {
        sendInternalBroadcast(context, intent);
    }

    public static void sendBroadcastIntent(Context context, Intent intent) {
        sendInternalBroadcast(context, intent);
    }

    /** A log line under the context's name. */
    public static void log(Context context, String message) {
        // Level 0, debug priority, under the context's class name.
        log(context, 0, message);
    }

    public static void setExactAlarm(Context context, long triggerAt, PendingIntent operation) {
        setExactAlarm(context, triggerAt, operation, true);
    }

    public static void scheduleAlarm(Context context, long triggerAt, PendingIntent operation, boolean farAhead) {
        setWakeUpAlarm(context, triggerAt, operation, farAhead);
    }

    public static void sendBroadcast(Context context, String action) {
        sendInternalAction(context, action);
    }

    public static String getAppLabel(Context context, String packageName) {
        return getAppLabel(context, packageName, packageName);
    }

    public static String formatTime(long millis) {
        return formatTimestamp(millis);
    }

    public static boolean contains(String[] values, String text) {
        return containsOrNull(text, values);
    }


    public static Intent copyIntent(Intent intent) {
        // The copy constructor copies action, data, type, extras and flags into a new intent; null
        // stays null.
        return intent == null ? null : new Intent(intent);
    }

    public static byte[] parseColor(int color) {
        // Returns the three RGB bytes of rgbToBytes, not a parsed colour.
        return rgbToBytes(color);
    }

    public static String getAppName(Context context, String packageName) {
        return getAppLabel(context, packageName, packageName);
    }

    public static boolean isLocationAllowed(Context context) {
        // Only fine location counts; coarse alone reads as not allowed.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** A file name from the current time, ending in suffix. */
    public static String createFileName(String suffix) {
        // The millisecond part keeps names made within the same second apart.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + suffix;
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        // Any failure, including a null stream, gives null instead of throwing, unlike
        // loadBitmapFromUri.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : android.graphics.BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A picture given as a file path, or else as Base64 image data. */
    public static Bitmap decodeBitmap(String picture) {
        if (TextUtils.isEmpty(picture)) {
            return null;
        }
        // An existing file path is tried first; only when no such file exists is the text decoded
        // as Base64.
        if (new File(picture).isFile()) {
            return android.graphics.BitmapFactory.decodeFile(picture);
        }
        try {
            // Invalid Base64 throws IllegalArgumentException, caught as null; valid Base64 that is
            // not an image also gives null from decodeByteArray.
            byte[] data = android.util.Base64.decode(picture, android.util.Base64.DEFAULT);
            return android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The first view under root whose tag is key, or null. */
    public static View findChildByKey(ViewGroup root, String key) {
        ArrayList<View> views = findViewsByTag(root, key);
        return views.isEmpty() ? null : views.get(0);
    }

    public static View findViewByKey(Context context, ViewGroup root, String key) {
        // Same as findChildByKey; context is passed for the older call form.
        return findChildByKey(root, key);
    }
}
