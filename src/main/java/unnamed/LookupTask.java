/*
 * Runs one of several small jobs (UI updates, a database read, a network fetch, a band image
 * transfer, location handling) chosen by an integer task id that is given at construction with an
 * owner object and an argument. run() switches on the id and casts owner and argument to the types
 * that case expects, so each id must be paired with matching objects or a ClassCastException
 * follows. Task 17 hands off to uploadScreenImage, which encodes a captured bitmap and starts a
 * transfer on the band data handler. Task 15 forwards a location fix to the band, then may record
 * it, add to the workout distance and auto-pause or resume, using state kept on the shared
 * BLEManager instance. Ids with no case throw IllegalArgumentException.
 */
package unnamed;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.NotifyLocationService;
import com.mc.miband1.NotifyMediaProjectionService;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.AppTemplate;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.QuickNoteActivity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.settings.ReplaceTextActivity;
import com.mc.miband1.ui.tools.PhoneLostActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * All three fields are final, so an instance always runs the same job with the same objects each
 * time run() is called.
 */
public final class LookupTask implements Runnable {
    /**
     * Selects the case in run(), for example 15 for a location fix or 17 for a screen image
     * upload.
     */
    public final int taskId;

    /**
     * Case-specific input, cast in run(): a Bitmap for 17, a Location for 15, a Context for 4 and
     * 16, a String for 3, 13 and 26.
     */
    public final Object arg;

    /**
     * Object the job acts on or writes to, such as a fragment, a service, an int[] result holder
     * or a preferences object.
     */
    public final Object owner;

    /**
     * Stores the same three values as the Object overload; the Serializable parameter type only
     * changes which overload a call resolves to.
     */
    public LookupTask(int taskId, Serializable owner, Object arg) {
        this.taskId = taskId;
        this.arg = arg;
        this.owner = owner;
    }

    public LookupTask(int taskId, Object owner, Object arg) {
        this.taskId = taskId;
        this.arg = arg;
        this.owner = owner;
    }

    /**
     * Expects owner to be a ScreenCaptureImageListener and arg a Bitmap, which may be null. The
     * bitmap held at each exit is recycled, whether the method returns early, finishes, or fails.
     */
    private final void uploadScreenImage() {
        Bitmap bitmap = (Bitmap) this.arg;
        try {
            BLEManager bleManager = ((ScreenCaptureImageListener) this.owner).service.bleManager;
            // Without a BLE manager there is no band to send to, so the bitmap is released and
            // nothing is sent.
            if (bleManager == null) {
                if (bitmap != null) {
                    bitmap.recycle();
                    return;
                }
                return;
            }
            UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
            // The icon size comes from the user preferences; a null size stops the upload before
            // any encoding.
            IconSize iConSize = CryptoUtils.getIconSize(userPreferences);
            if (iConSize == null) {
                if (bitmap != null) {
                    bitmap.recycle();
                    return;
                }
                return;
            }
            // Tells encode whether the bitmap was already prepared to the icon size by
            // prepareBitmap.
            boolean processed = true;
            if (userPreferences.isImageProcessingEnabled()) {
                bitmap = ImageUtils.prepareBitmap(iConSize, bitmap);
            } else {
                processed = false;
            }
            byte[] imageData = iConSize.encode(((ScreenCaptureImageListener) this.owner).service.bleManager.context, bitmap, processed, false);
            // A null or empty encoding starts no transfer; the bitmap is still recycled below.
            if (imageData != null && imageData.length != 0) {
                BandDataHandler transferHandler = (BandDataHandler) ((ScreenCaptureImageListener) this.owner).service.bleManager.dataHandler;
                // The new transfer replaces activeTask2 on the handler and gets its callback
                // before start, so the callback is in place when the transfer runs; the firmware
                // is flagged busy once it has started.
                transferHandler.activeTask2 = CvState.create(((ScreenCaptureImageListener) this.owner).service.bleManager, imageData, false, false, false, FileType.UNKNOWN);
                transferHandler.activeTask2.setCallback(new DispatchRunnable10(this, 11));
                ((ScreenCaptureImageListener) this.owner).service.captureStartTime = 0L;
                transferHandler.activeTask2.start(true);
                ((ScreenCaptureImageListener) this.owner).service.bleManager.setFirmwareBusy(true);
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Throwable t) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            throw t;
        }
    }

    @Override
    public final void run() {
        boolean enabled = true;
        int task = this.taskId;
        Object value = this.arg;
        Object target = this.owner;
        switch (task) {
            // Hides the tab strip passed as arg when the view pager has at most one child, since
            // there is then nothing to switch between; a detached fragment is left untouched.
            case 1:
                MainTabsFragment mainTabsFragment = (MainTabsFragment) target;
                if (!mainTabsFragment.isDetached()) {
                    ViewGroup viewGroup = mainTabsFragment.viewPager;
                    if (viewGroup != null && viewGroup.getChildCount() <= 1) {
                        ((TabLayout) value).setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            // Shows a saved weight on the WeightFragment held by the callback handler, only while
            // its root view and context exist.
            case 2:
                Weight weight = (Weight) value;
                WeightFragment weightFragment = (WeightFragment) ((ActivityCallbackHandler) target).target;
                View rootView = weightFragment.rootView;
                if (rootView != null && weightFragment.getContext() != null) {
                    BaseInterface messageListener = weightFragment.messageListener;
                    if (messageListener != null) {
                        messageListener.onResult(0, weightFragment.getString(R.string.weight_saved) + ": " + weight.getValueFormatted());
                    }
                    // The views are refreshed before the label is set, so the label shows the
                    // fragment's currentWeight with one decimal place argument and the user's
                    // weight unit.
                    weightFragment.updateViews(weightFragment.rootView, true, false);
                    Animation loadAnimation = AnimationUtils.loadAnimation(weightFragment.getContext(), R.anim.tween);
                    TextView textView = (TextView) rootView.findViewById(R.id.textViewCurrentMiScaleWeigh);
                    StringBuilder sb = new StringBuilder();
                    sb.append(ViewUtils2.formatNumber(weightFragment.currentWeight, 1));
                    sb.append(" ");
                    sb.append(UserPreferences.getInstance(weightFragment.getContext()).getWeightUnitLabel(weightFragment.getContext()));
                    textView.setText(sb.toString());
                    TextView textView2 = (TextView) rootView.findViewById(R.id.textViewCurrentMiScaleWeigh);
                    textView2.startAnimation(loadAnimation);
                    // After 5999 ms ActionRunnable2 (id 5) receives the same animation and text
                    // view.
                    weightFragment.handler.postDelayed(new ActionRunnable2(5, this, loadAnimation, textView2), 5999);
                    return;
                }
                return;
            // Reports a scale error: the connect layout becomes visible (0 is View.VISIBLE) and
            // the live weight layout is hidden (8 is View.GONE), then the message goes to the
            // listener if one is set.
            case 3:
                String errorMessage1 = (String) value;
                WeightFragment weightFragment2 = (WeightFragment) ((ActivityCallbackHandler) target).target;
                View rootView2 = weightFragment2.rootView;
                if (rootView2 != null && rootView2.findViewById(R.id.relativeConnectMiScale) != null) {
                    DialogUtils.setVisibilities(rootView2, R.id.relativeConnectMiScale, 0, R.id.relativeLiveWeight, 8);
                    BaseInterface messageListener2 = weightFragment2.messageListener;
                    if (messageListener2 != null) {
                        messageListener2.onResult(0, errorMessage1);
                    }
                }
                return;
            // Reads today's steps into the owner int[] at index 0. The query window is the current
            // day widened by 1,200,000 ms (20 minutes) on each side; for a call at noon it covers
            // from 23:40 of the previous day to 00:20 of the next.
            case 4:
                try {
                    long timestamp = new Date().getTime();
                    Context stepsContext = (Context) value;
                    QueryBuilder2 queryBuilder = new QueryBuilder2();
                    queryBuilder.lessThan(CommonHelper.endOfDay(timestamp) + 1200000, "dateTime");
                    queryBuilder.and();
                    queryBuilder.greaterThan(CommonHelper.startOfDay(timestamp) - 1200000, "dateTime");
                    queryBuilder.orderDesc("dateTime");
                    // Descending order on dateTime with a limit of 1 keeps only the newest record
                    // in the window.
                    queryBuilder.limit = 1;
                    StepsData stepsData = (StepsData) ContentProviderDB.parseResult(ContentProviderDB.call(stepsContext, "", ContentProviderDB.queryToBundle(queryBuilder)), StepsData.class);
                    // With no matching record or on any exception the array keeps its earlier
                    // value.
                    if (stepsData != null) {
                        ((int[]) target)[0] = stepsData.getSteps();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            // Fetches a notification template for one app. The arg has its "#notify_" prefix
            // removed to give the package name, which is appended to the notify URL and sent as a
            // POST with an empty form.
            case 13:
                String eventInfo = (String) value;
                NotificationService50 notificationService50 = (NotificationService50) target;
                Context applicationContext4 = notificationService50.getApplicationContext();
                String packageName = eventInfo.replace("#notify_", "");
                OkHttpClient httpClient = HttpClientFactory.createClient(20);
                String str = new String(new byte[]{});
                FormBody formBody = new FormBody.Builder().build();
                try {
                    Call httpCall2 = httpClient.newCall(HttpClientFactory.postRequest(AppConstants.getNotifyUrl() + str + packageName, formBody));
                    // try-with-resources closes the response on every path, including the thrown
                    // failure below.
                    try (Response response = httpCall2.execute()) {
                        if (!response.isSuccessful()) {
                            // A non-2xx status becomes an exception that the outer catch prints.
                            throw new Exception("failed: " + response.code() + " " + response.toString());
                        }
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            // Empty bodies, a status other than "1" and any parse, decode or
                            // decrypt failure end the task silently, with no broadcast.
                            try {
                                String content = responseBody.string();
                                if (!content.equals("")) {
                                    JSONObject jsonObject = new JSONObject(content);
                                    if (jsonObject.getString("status").equals("1")) {
                                        String string = jsonObject.getString("data");
                                        String pictureBase64 = jsonObject.getString("picture");
                                        // Base64 flag 8 is URL_SAFE; the decoded bytes are
                                        // re-encoded and decrypted into the JSON of an
                                        // AppTemplate.
                                        String json = Crypto.encode(Base64.decode(string, 8));
                                        Crypto crypto = new Crypto(new String(new byte[]{}), new String(new byte[]{}));
                                        String decrypted = new String(crypto.decrypt(json));
                                        Gson gson = new Gson();
                                        AppTemplate template = (AppTemplate) gson.fromJson(decrypted, AppTemplate.class);
                                        // The optional picture field, also URL-safe Base64,
                                        // becomes the template's custom picture.
                                        if (!TextUtils.isEmpty(pictureBase64)) {
                                            template.pictureCustom = new String(Base64.decode(pictureBase64, 8));
                                        }
                                        // The resulting settings are sent in a local broadcast as
                                        // the "app" extra.
                                        CustomNotification settings = CustomNotification.fromAppSettings(applicationContext4, template);
                                        Intent intent = CommonHelper.createIntent("");
                                        intent.putExtra("app", (Parcelable) settings);
                                        CommonHelper.sendLocalBroadcast(applicationContext4, intent);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Handles a location fix in two stages: forwarding it to the band while the location
            // task is enabled with an active link, then recording it for a workout or navigation.
            case 15:
                ReminderManager reminderManager = ((NotifyLocationService) target).locationTask;
                if (reminderManager.enabled) {
                    ReminderManager.Link binder = reminderManager.current;
                    if (binder != null && binder.active) {
                        BLEManager bLEManager2 = BLEManager.instance;
                        Location location = (Location) value;
                        AtomicBoolean sentSetupFirst = reminderManager.firstUpdate;
                        // Compact packet: a two-byte header of 4 and 0 followed by the encoded
                        // bytes, sent with command 25; a 20-byte encoding gives a 22-byte payload.
                        if (UserPreferences.getInstance(bLEManager2.context).useCompactLocation()) {
                            byte[] send = LocationEncoder.encode((byte) -1, location);
                            // Null while the compact packet layout is not in this build: nothing is sent.
                            if (send != null) {
                                ByteBuffer order = ByteBuffer.allocate(send.length + 2).order(ByteOrder.LITTLE_ENDIAN);
                                order.put((byte) 4);
                                order.put((byte) 0);
                                order.put(send);
                                byte[] mm99b_payload = order.array();
                                BleCommands.sendData(bLEManager2, 25, mm99b_payload);
                            }
                        } else {
                            ColumnKey mm99_notification = new ColumnKey();
                            // The setup flag is set on the first fix only; getAndSet(false) clears
                            // firstUpdate so later fixes are sent without it.
                            if (sentSetupFirst.get()) {
                                mm99_notification.setupFlag = 1;
                                sentSetupFirst.getAndSet(false);
                            }
                            HeartMonitorData heartmonitor = bLEManager2.heartMonitorData;
                            if (heartmonitor != null) {
                                int intensity = heartmonitor.getIntensity();
                                // A heart intensity of -1 is sent as 255; without heart data the
                                // field keeps its default.
                                if (intensity == -1) {
                                    intensity = 255;
                                }
                                mm99_notification.intensity = intensity;
                            }
                            LocationPayload location_data = new LocationPayload();
                            // Fixed-point scaling: degrees times 3,000,000 truncated to int
                            // (longitude 12.5 gives 37,500,000; 180 degrees gives 540,000,000,
                            // within int range), altitude in meters times 100, speed in m/s times
                            // 10 (2.5 gives 25) and bearing in degrees times 10.
                            location_data.longitude = (int) (location.getLongitude() * 3000000.0d);
                            location_data.latitude = (int) (location.getLatitude() * 3000000.0d);
                            location_data.altitude = (int) (location.getAltitude() * 100.0d);
                            location_data.speed = (long) (location.getSpeed() * 10.0f);
                            location_data.time = location.getTime();
                            location_data.bearing = (int) (location.getBearing() * 10.0f);
                            mm99_notification.location = location_data;
                            reminderManager.bus.post(WorkoutCommand.SHOW, mm99_notification);
                        }
                    }
                }
                // Recording continues only when both workout GPS and GPS recording are enabled, or
                // otherwise when navigation GPS is enabled with an enabled location task and an
                // active link; any other case returns here.
                UserPreferences userPreferences2 = UserPreferences.getInstance(((NotifyLocationService) this.owner).getApplicationContext());
                if (!userPreferences2.isWorkoutGpsEnabled() || !userPreferences2.isGpsRecordingEnabled()) {
                    if (userPreferences2.isNavigationGpsEnabled()) {
                        ReminderManager reminderManager2 = ((NotifyLocationService) this.owner).locationTask;
                        if (!reminderManager2.enabled) {
                            return;
                        }
                        ReminderManager.Link binder2 = reminderManager2.current;
                        if (binder2 == null ? true : !binder2.active) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                BLEManager bLEManager3 = BLEManager.instance;
                Location location2 = (Location) this.arg;
                ReminderManager.Link binder3 = ((NotifyLocationService) this.owner).locationTask.current;
                // A link in mode 1 counts as navigation, which records points even when workout
                // GPS is off but never auto-pauses.
                boolean navigationMode = binder3 != null && binder3.mode == 1;
                UserPreferences userPreferences3 = UserPreferences.getInstance(bLEManager3.context);
                if (userPreferences3.isWorkoutGpsEnabled() || navigationMode) {
                    int distance = 0;
                    // Pause or resume the workout automatically based on the current speed
                    if (!navigationMode && ((int) (System.currentTimeMillis() - userPreferences3.getWorkoutStartTime())) > 30000 && userPreferences3.isAutoPauseEnabled() && location2.hasSpeed() && System.currentTimeMillis() - bLEManager3.lastAutoPauseTime > 6000) {
                        // Speed in m/s times 3.6 is km/h: at 2 m/s (7.2 km/h) against a threshold
                        // of 5 a paused workout is resumed; at or below the threshold a running
                        // one is paused. Each switch stores its time so the next one waits at
                        // least 6 s.
                        if (location2.getSpeed() * 3.6d > ((double) userPreferences3.getAutoPauseSpeed()) && userPreferences3.isWorkoutPaused()) {
                            BaseService baseService = (BaseService) bLEManager3.serviceRef.get();
                            if (baseService != null) {
                                baseService.pauseOrResumeWorkout(true);
                                bLEManager3.lastAutoPauseTime = System.currentTimeMillis();
                            }
                        } else if (location2.getSpeed() * 3.6d <= ((double) userPreferences3.getAutoPauseSpeed()) && !userPreferences3.isWorkoutPaused()) {
                            BaseService baseService2 = (BaseService) bLEManager3.serviceRef.get();
                            if (baseService2 != null) {
                                baseService2.pauseOrResumeWorkout(true);
                                bLEManager3.lastAutoPauseTime = System.currentTimeMillis();
                            }
                        }
                    }
                    // While paused the fix is not stored; resumePending makes the next stored
                    // point carry the after-resume mark.
                    if (userPreferences3.isWorkoutPaused()) {
                        bLEManager3.resumePending = true;
                        return;
                    }
                    bLEManager3.lastSpeed = location2.getSpeed();
                    GPSData gpsData = new GPSData(System.currentTimeMillis(), location2.getLatitude(), location2.getLongitude(), location2.getAltitude());
                    if (bLEManager3.resumePending) {
                        gpsData.setAfterResume(true);
                        bLEManager3.resumePending = false;
                    }
                    bLEManager3.gpsRecorder.add(gpsData);
                    if (userPreferences3.isWorkoutGpsEnabled()) {
                        distance = bLEManager3.gpsDistance;
                        // No segment is added when there is no previous point or the point follows
                        // a resume, so the gap across a pause adds no distance.
                        if (!(bLEManager3.lastGpsData == null || gpsData.isAfterResume())) {
                            float[] results = new float[1];
                            // The straight-line distance in meters is rounded and added to the
                            // running gpsDistance on the BLEManager.
                            Location.distanceBetween(bLEManager3.lastGpsData.getLatitude(), bLEManager3.lastGpsData.getLongitude(), gpsData.getLatitude(), gpsData.getLongitude(), results);
                            int distance2 = bLEManager3.gpsDistance + Math.round(results[0]);
                            bLEManager3.gpsDistance = distance2;
                            distance = distance2;
                            // Below 60 m of GPS distance the reported value is replaced by an
                            // estimate from the steps taken since the workout started; gpsDistance
                            // itself keeps the GPS sum.
                            if (distance < 60) {
                                Context context2 = bLEManager3.context;
                                int totalSteps = BatteryInfo.getInstance().getDailySteps(context2, false, false);
                                distance = StepsHelper.estimateStepsWithCustomLength(totalSteps - userPreferences3.getWorkoutStartSteps(), userPreferences3, userPreferences3.getWorkoutType());
                            }
                            WorkoutHelper.getInstance();
                            int workoutType = userPreferences3.getWorkoutType();
                            // Calories are computed from the reported distance, and the workout
                            // update runs on its own thread (WorkoutUpdateTask, id 3) instead of
                            // this runnable.
                            int calories = Workout.getCaloriesHeartFormula(bLEManager3.context, 0, distance);
                            Thread thread = new Thread(new WorkoutUpdateTask(bLEManager3, calories, userPreferences3, distance, 3));
                            thread.start();
                        }
                        // The broadcast carries the raw fix and the distance value; when no
                        // segment was added this is the unchanged gpsDistance.
                        Intent intent2 = CommonHelper.createIntent("");
                        intent2.putExtra("location", location2);
                        intent2.putExtra("calcDistance", distance);
                        CommonHelper.sendLocalBroadcast(bLEManager3.context, intent2);
                    }
                    // Every stored point, in workout or navigation mode, becomes the start of the
                    // next segment.
                    bLEManager3.lastGpsData = gpsData;
                    return;
                }
                return;
            // Stops an active media projection, or else runs the service's pending action, then
            // cancels notification 10143 ("notification" is Context.NOTIFICATION_SERVICE).
            case 16:
                MediaProjection mediaProjection = NotifyMediaProjectionService.mediaProjection;
                if (mediaProjection != null) {
                    mediaProjection.stop();
                } else if (((NotifyMediaProjectionService) target).pendingAction != null) {
                    ((NotifyMediaProjectionService) target).pendingAction.run();
                }
                NotificationManager notificationManager = (NotificationManager) ((Context) value).getSystemService("notification");
                if (notificationManager != null) {
                    notificationManager.cancel(10143);
                    return;
                }
                return;
            case 17:
                uploadScreenImage();
                return;
            // Selects the spinner item that matches the saved quick note icon.
            case 25:
                Spinner spinner = (Spinner) value;
                UserPreferences userPreferences4 = (UserPreferences) target;
                spinner.setSelection(IconItem2.indexOfItem(userPreferences4, userPreferences4.getQuickNoteIcon()));
                return;
            // Copies the given text into the quick note's custom text field.
            case 26:
                ((QuickNoteActivity) target).customTextField.setText((String) value);
                return;
            case 22: {
                // A track point marker of a workout map (GpsTrackOverlayTask): placed on the map
                // and kept with the map's markers.
                WorkoutMapController mapController = ((GpsTrackOverlayTask) target).owner;
                org.osmdroid.views.overlay.Marker marker = (org.osmdroid.views.overlay.Marker) value;
                mapController.mapView.getOverlays().add(marker);
                mapController.markers.add(marker);
                return;
            }
            default:
                // The other task ids were never created by the app and were dropped.
                throw new IllegalArgumentException("Task " + task + " is not in this build");
        }
    }
}
