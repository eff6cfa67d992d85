/*
 * Mirrors the screen into an ImageReader through a MediaProjection virtual display, run as a
 * foreground service that depends on BLEManager.instance. requestScreenCapture wraps the system
 * consent intent in a main-activity PendingIntent and sends it. A start command carrying the
 * consent result calls startProjection, which obtains the projection, registers its stop callback
 * and the orientation listener, then calls startVirtualDisplay to size the reader and display.
 * Frames reach ScreenCaptureImageListener on the shared handler. Stop requests go through
 * postStopAction, which stores the runnable, cancels the notification and posts a LookupTask.
 */
package com.mc.miband1;

import android.app.ActivityOptions;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import unnamed.CommonHelper;
import unnamed.DispatchRunnable10;
import unnamed.LookupTask;
import unnamed.NotificationHelper;
import unnamed.ProjectionStopCallback;
import unnamed.ScreenCaptureImageListener;
import unnamed.ScreenOrientationListener;
import unnamed.TaskRunnable3;
import unnamed.UiUtils;

public class NotifyMediaProjectionService extends Service {

    /**
     * Static, so every instance shares it and it can be reached without a service reference;
     * startProjection replaces it.
     */
    public static MediaProjection mediaProjection;
    /**
     * A non-null value tells onStartCommand that the service is already prepared or projecting.
     */
    public MediaProjectionManager projectionManager;
    public BLEManager bleManager;
    /**
     * Runs the projection callback, image listener and posted stop work; it uses the BLEManager
     * context's main looper when available, otherwise the app's main looper.
     */
    public Handler handler;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public int screenDensity;
    /**
     * Zero means use the system display metrics; each start command sets these from the width and
     * height extras.
     */
    public int screenWidth;
    public int screenHeight;
    public int lastOrientation;
    public ScreenOrientationListener orientationListener;
    public long startTime = 0;
    /**
     * The runnable most recently passed to postStopAction.
     */
    public Runnable pendingAction;
    public boolean restartOnFailure;
    /**
     * Set back in time by the frequency less 3 seconds. For example, a 10-second frequency gives
     * the current time minus 7000 ms.
     */
    public long captureStartTime = 0;

    public NotifyMediaProjectionService() {
    }

    /**
     * Does nothing for a null context or a missing projection manager. On Android 14+ the consent
     * intent is scoped to the default display. The "maps" extra carries autoCapture into the
     * consent intent, which travels as the "data" extra of a main-activity launch.
     */
    public static void requestScreenCapture(Context context, boolean autoCapture) {
        if (context == null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent requestScreenIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            MediaProjectionConfig config = MediaProjectionConfig.createConfigForDefaultDisplay();
            requestScreenIntent = manager.createScreenCaptureIntent(config);
        } else {
            requestScreenIntent = manager.createScreenCaptureIntent();
        }
        requestScreenIntent.putExtra("maps", autoCapture);
        Intent startActivityIntent = CommonHelper.createIntentForClass(context,
                UiUtils.getMainActivityClass(context));
        startActivityIntent.setAction(Intent.ACTION_MAIN);
        startActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // SINGLE_TOP with CLEAR_TOP reuses a running main activity instead of stacking a new one.
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityIntent.putExtra("action", "3105bacd-fdcb-40e0-8375-09738d7103f2");
        startActivityIntent.putExtra("data", requestScreenIntent);
        int flags = CommonHelper.getPendingIntentFlags();
        int androidV = 35;
        int androidU = 34;
        Bundle startOptions = null;
        // Only API 34 gets options allowing a background activity start; API 33 and API 35 pass
        // null.
        if (Build.VERSION.SDK_INT < androidV && Build.VERSION.SDK_INT >= androidU) {
            ActivityOptions options = ActivityOptions.makeBasic();
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
            startOptions = options.toBundle();
        }
        // The request code is part of a PendingIntent's identity, so 47 keeps this one separate
        // from others for the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                47, startActivityIntent, flags, startOptions);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // BLEManager may not exist yet; the handler then falls back to the application's main
        // looper.
        this.bleManager = BLEManager.instance;
        if (this.bleManager == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler = new Handler(this.bleManager.context.getMainLooper());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Re-reads the instance in case it appeared after onCreate. Without it, or with a null
        // intent, the command is ignored and the service is not made sticky.
        if (bleManager == null) {
            bleManager = BLEManager.instance;
        }
        if (bleManager != null) {
            if (intent != null) {
                // Enters the foreground with the media-projection type before any projection is
                // created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(10143,
                            NotificationHelper.buildScreenProjectionNotification(getApplicationContext()), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
                } else {
                    startForeground(10143,
                            NotificationHelper.buildScreenProjectionNotification(getApplicationContext()));
                }
                screenWidth = intent.getIntExtra("width", 0);
                screenHeight = intent.getIntExtra("height", 0);
                // The consent result starts the projection. On failure, a type -1 message with the
                // error text and an internal action are sent and the service stops; both outcomes
                // return START_STICKY.
                final Intent pendingStart = intent.getParcelableExtra("50b25a70-d15a-491a-a816-6c6e7f6d400b");
                if (pendingStart != null) {
                    restartOnFailure = intent.getBooleanExtra("b2dc38c6-8374-4719-b41c-d819450afd44", false);
                    try {
                        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        long frequencySeconds = userPreferences.getMediaProjectionFrequency();
                        captureStartTime = System.currentTimeMillis() - (frequencySeconds * 1000) + 3000;
                        startProjection(pendingStart);
                        CommonHelper.sendTypedMessage(getApplicationContext(),
                                0, getString(R.string.starting_few_seconds));
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        CommonHelper.sendTypedMessage(getApplicationContext(),
                                -1,
                                getString(R.string.failed) + "\n" + ex.getMessage());
                        CommonHelper.sendInternalAction(getApplicationContext(),
                                "afbdc847-58e4-41eb-ae5e-874424c3f166");
                        stopSelf();
                    }
                    return START_STICKY;
                } else if (intent.getBooleanExtra("b0b77d8e-3b36-4390-8cc1-08c920fa9922", false)) {
                    postStopAction(new DispatchRunnable10(this, 10));
                    return START_STICKY;
                } else {
                    // With keepPermission left true (the default) and a manager already set,
                    // nothing happens. With a manager and no force, a stop is posted and the
                    // command returns. With force, the stop is posted and the manager is fetched
                    // again. With no manager, it is fetched and START_STICKY is returned.
                    boolean keepPermission = intent.getBooleanExtra("f8647e8f-279d-4a57-84d5-98818ead9a34", true);
                    boolean forceStop = intent.getBooleanExtra("bfa84c83-1a4e-4ed4-bc27-63e1d6c33e8c", false);
                    if (keepPermission && projectionManager != null) {
                        return START_NOT_STICKY;
                    }
                    if (projectionManager != null) {
                        postStopAction(new TaskRunnable3(this, forceStop, 26));
                        if (!forceStop) {
                            return START_NOT_STICKY;
                        }
                    }
                    projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    return START_STICKY;
                }
            }
        }
        return START_NOT_STICKY;
    }

    public final void startProjection(Intent permissionData) {
        // Assumes bleManager is set, which onStartCommand checks before calling.
        Context context = this.bleManager.context;
        if (context == null) {
            return;
        }
        this.projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Result code -1 is Activity.RESULT_OK. A null projection returns silently, leaving the
        // service in the foreground.
        mediaProjection = this.projectionManager.getMediaProjection(-1, permissionData);
        if (mediaProjection == null) {
            return;
        }
        screenDensity = (Resources.getSystem().getDisplayMetrics()).densityDpi;
        // Android 14+ requires a registered callback before createVirtualDisplay, so this must
        // come first.
        mediaProjection.registerCallback(new ProjectionStopCallback(this), handler);
        orientationListener = new ScreenOrientationListener(NotifyMediaProjectionService.this, context);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        startVirtualDisplay();
    }

    public final void startVirtualDisplay() {
        final String DISPLAY_NAME = CommonHelper.decodeBase64Segment("");
        Resources.getSystem().getDisplayMetrics();
        // Falls back to the full system screen size when no size extra was given.
        if (screenWidth == 0) {
            screenWidth = (Resources.getSystem().getDisplayMetrics()).widthPixels;
        }
        if (screenHeight == 0) {
            screenHeight = (Resources.getSystem().getDisplayMetrics()).heightPixels;
        }
        // Holds at most 2 RGBA frames; the listener must acquire and close images, or the reader
        // stops delivering new ones.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        VirtualDisplay.Callback callback = null;
        int displayFlags = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC |
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
        virtualDisplay = mediaProjection.createVirtualDisplay(
                DISPLAY_NAME,
                screenWidth,
                screenHeight,
                screenDensity,
                displayFlags,
                imageReader.getSurface(),
                callback,
                handler);
        // New frames are delivered on the same handler as the projection callback.
        imageReader.setOnImageAvailableListener(new ScreenCaptureImageListener(this), handler);
    }

    /**
     * Does nothing when the BLEManager context is null. The notification cancelled here uses the
     * same id as the foreground notification, and the LookupTask runs on the handler.
     */
    public final void postStopAction(Runnable action) {
        Context context = this.bleManager.context;
        if (context == null) {
            return;
        }
        this.pendingAction = action;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(10143);
        }
        this.handler.post(new LookupTask(16, this, context));
    }
}
