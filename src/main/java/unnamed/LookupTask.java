package unnamed;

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

public final class LookupTask implements Runnable {
    public final int taskId;

    public final Object arg;

    public final Object owner;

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

    private final void uploadScreenImage() {
        Bitmap bitmap = (Bitmap) this.arg;
        try {
            BLEManager bleManager = ((ScreenCaptureImageListener) this.owner).service.bleManager;
            if (bleManager == null) {
                if (bitmap != null) {
                    bitmap.recycle();
                    return;
                }
                return;
            }
            UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
            IconSize iConSize = CryptoUtils.getIconSize(userPreferences);
            if (iConSize == null) {
                if (bitmap != null) {
                    bitmap.recycle();
                    return;
                }
                return;
            }
            boolean processed = true;
            if (userPreferences.isImageProcessingEnabled()) {
                bitmap = ImageUtils.prepareBitmap(iConSize, bitmap);
            } else {
                processed = false;
            }
            byte[] imageData = iConSize.encode(((ScreenCaptureImageListener) this.owner).service.bleManager.context, bitmap, processed, false);
            if (imageData != null && imageData.length != 0) {
                TransferHandler transferHandler = (TransferHandler) ((ScreenCaptureImageListener) this.owner).service.bleManager.transferHandler;
                transferHandler.uploadTask = UploadTask.create(((ScreenCaptureImageListener) this.owner).service.bleManager, imageData, false, false, false, FileType.UNKNOWN);
                transferHandler.uploadTask.setCallback(new DispatchRunnable10(this, 11));
                ((ScreenCaptureImageListener) this.owner).service.captureStartTime = 0L;
                transferHandler.uploadTask.start(true);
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

    private final void deliverTaskResult() {
        try {
            PendingTask pendingTask = (PendingTask) this.arg;
            Object result = pendingTask.getResult();
            ThreadPools.mainHandler.post(new PostedRunnable(new RunnableWrapper(3, new TaskDispatcher(17, this, result)), 9));
        } catch (TaskException e) {
            ThreadPools.mainHandler.post(new PostedRunnable(new RunnableWrapper(3, new ErrorTask(this, 0)), 9));
        } catch (InterruptedException | CancellationException e) {
        } catch (ExecutionException e) {
            ThreadPools.mainHandler.post(new PostedRunnable(new RunnableWrapper(3, new ErrorTask(this, 1)), 9));
        }
    }

    private final void showFailure() {
        StatusActivity statusActivity = (StatusActivity) ((ListenerHolder) this.owner).host;
        Toast.makeText(statusActivity, statusActivity.getString(R.string.failed) + "\n" + ((Exception) this.arg).getMessage(), 1).show();
    }

    @Override
    public final void run() {
        boolean enabled = true;
        int task = this.taskId;
        Object value = this.arg;
        Object target = this.owner;
        switch (task) {
            case 0:
                String action = (String) value;
                SleepGoalFragment sleepGoalFragment = (SleepGoalFragment) target;
                if (sleepGoalFragment.getView() != null) {
                    if (!action.equals("")) {
                        if (action.equals("")) {
                            DialogUtils.setupSwitch(sleepGoalFragment.getView().findViewById(R.id.relativeTimer), sleepGoalFragment.getView().findViewById(R.id.switchTimer), FeatureManager.getInstance().getStatus(sleepGoalFragment.getContext()) != FeatureManager.statusFor(57) && !UserPreferences.getInstance(sleepGoalFragment.getContext()).getTimerSettings().isLocked(), sleepGoalFragment.timerListener, null);
                            SleepGoalFragment.updateTimerViews(sleepGoalFragment.getView());
                            return;
                        }
                        return;
                    }
                    CompoundButton button = (CompoundButton) sleepGoalFragment.getView().findViewById(R.id.switchPhoneLost);
                    button.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                    if (FeatureManager.getInstance().getStatus(sleepGoalFragment.getContext()) == FeatureManager.statusFor(31)) {
                        button.setChecked(false);
                    } else {
                        if (UserPreferences.getInstance(sleepGoalFragment.getContext()).getPhoneLostMinutes() == 0) {
                            enabled = false;
                        }
                        button.setChecked(enabled);
                        if (UserPreferences.getInstance(sleepGoalFragment.getContext()).getPhoneLostMinutes() != 0) {
                            PhoneLostActivity.showPhoneLostNotification(sleepGoalFragment.getContext(), false);
                        } else {
                            ((NotificationManager) sleepGoalFragment.getContext().getSystemService("notification")).cancel(18);
                        }
                    }
                    button.setOnCheckedChangeListener(sleepGoalFragment.phoneLostListener);
                    return;
                }
                return;
            case 1:
                MainTabsFragment mainTabsFragment = (MainTabsFragment) target;
                if (!mainTabsFragment.isDetached()) {
                    ViewGroup viewGroup = mainTabsFragment.viewPager;
                    if (viewGroup != null && viewGroup.getChildCount() <= 1) {
                        ((TabLayout) value).setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                Weight weight = (Weight) value;
                WeightFragment weightFragment = (WeightFragment) ((ActivityCallbackHandler) target).target;
                View rootView = weightFragment.rootView;
                if (rootView != null && weightFragment.getContext() != null) {
                    BaseInterface messageListener = weightFragment.messageListener;
                    if (messageListener != null) {
                        messageListener.onResult(0, weightFragment.getString(R.string.weight_saved) + ": " + weight.getValueFormatted());
                    }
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
                    weightFragment.handler.postDelayed(new ActionRunnable2(5, this, loadAnimation, textView2), 5999);
                    return;
                }
                return;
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
            case 4:
                try {
                    long timestamp = new Date().getTime();
                    Context stepsContext = (Context) value;
                    QueryBuilder2 queryBuilder = new QueryBuilder2();
                    queryBuilder.lessThan(CommonHelper.endOfDay(timestamp) + 1200000, "dateTime");
                    queryBuilder.and();
                    queryBuilder.greaterThan(CommonHelper.startOfDay(timestamp) - 1200000, "dateTime");
                    queryBuilder.orderBy("dateTime");
                    queryBuilder.limit = 1;
                    StepsData stepsData = (StepsData) ContentProviderDB.parseResult(ContentProviderDB.call(stepsContext, "", ContentProviderDB.queryToBundle(queryBuilder)), StepsData.class);
                    if (stepsData != null) {
                        ((int[]) target)[0] = stepsData.getSteps();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 5:
                CharacteristicHandler characteristicHandler = (CharacteristicHandler) target;
                BLEManager bLEManager = characteristicHandler.bleManager;
                UUID uuid = BleUuids.NOTIFY_CHARACTERISTIC;
                DataItem dataItem = (DataItem) value;
                if (uuid.equals(dataItem.uuid)) {
                    try {
                        Thread.sleep(characteristicHandler.slowMode ? 200 : 100);
                    } catch (InterruptedException e) {
                    }
                    try {
                        characteristicHandler.handleValue(dataItem.getValue());
                        return;
                    } catch (Throwable t) {
                        bLEManager.setAuthenticated(false);
                        CommonHelper.sendAction(bLEManager.context, "");
                        characteristicHandler.finish(false);
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                ServerConfig.instance = new ServerConfig();
                Context itemsContext = ((androidx.fragment.app.Fragment) target).getContext();
                DataCallback itemsCallback = new DataCallback(11, this, (ViewGroup) value);
                if (itemsContext != null) {
                    String itemsPath = new String(new byte[]{});
                    String itemsUrl = Strings.concat(new StringBuilder(), (String) ServerConfig.baseUrl.get(), "/", itemsPath);
                    OkHttpClient itemsClient = new OkHttpClient();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(itemsUrl);
                    requestBuilder.get();
                    Request itemsRequest = requestBuilder.build();
                    try (Response itemsResponse = itemsClient.newCall(itemsRequest).execute()) {
                        ResponseBody itemsBody = itemsResponse.body();
                        String itemsJson;
                        if (itemsBody != null) {
                            itemsJson = itemsBody.string();
                        } else {
                            itemsJson = null;
                        }
                        if (itemsResponse.isSuccessful() && itemsJson != null) {
                            try {
                                RemoteItem[] remoteItems = (RemoteItem[]) new Gson().fromJson(itemsJson, RemoteItem[].class);
                                if (remoteItems != null) {
                                    RemoteItemList remoteItemList = new RemoteItemList(remoteItems);
                                    remoteItemList.prepare(itemsContext);
                                    itemsCallback.onResult(remoteItemList);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            case 7:
                LoaderTask loaderTask = (LoaderTask) target;
                Object loadResult = this.arg;
                if (loaderTask.cancelled.get()) {
                    loaderTask.loader.dispatchOnCancelled(loaderTask, loadResult);
                } else {
                    loaderTask.loader.dispatchOnLoadComplete(loaderTask, loadResult);
                }
                loaderTask.status = 3;
                return;
            case 8:
                ((ResultListener) ((ListenerHolder) target).listener).deliver((ListenerHolder) value);
                return;
            case 9:
                UserPreferences userPreferences = (UserPreferences) value;
                NotificationIconsBuilderActivity notificationIconsBuilderActivity = (NotificationIconsBuilderActivity) target;
                if (userPreferences.isFirmwareMissing()) {
                    DialogUtils.showAlert(notificationIconsBuilderActivity, notificationIconsBuilderActivity.getString(R.string.notice_alert_title), notificationIconsBuilderActivity.getString(R.string.firmware_info_missing_retry), new IconTask(this, 0));
                    return;
                }
                Context applicationContext = notificationIconsBuilderActivity.getApplicationContext();
                DataCallback iconsCallback = new DataCallback(12, this, userPreferences);
                IconTask startTask = new IconTask(this, 1);
                IconTask failTask = new IconTask(this, 2);
                File file = DialogUtils.getIconsFile(applicationContext);
                if (file.exists()) {
                    try {
                        iconsCallback.onResult(DialogUtils.readIcons(file));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        failTask.run();
                        return;
                    }
                } else {
                    startTask.run();
                    Call downloadCall = HttpClientFactory.createClient(20).newCall(HttpClientFactory.getRequest(AppConstants.getResourcesUrl() + CommonHelper.buildPath("") + file.getName()));
                    downloadCall.enqueue(new DownloadCallback(4, failTask, file, iconsCallback));
                    return;
                }
            case 10:
                ((NotificationIconsBuilderActivity) ((ListenerHolder) target).host).iconPreview.setImage((Bitmap) value);
                return;
            case 11:
                NotificationIconsBuilderActivity notificationIconsBuilderActivity2 = (NotificationIconsBuilderActivity) target;
                try {
                    Context applicationContext2 = notificationIconsBuilderActivity2.getApplicationContext();
                    DeviceModel deviceModel = notificationIconsBuilderActivity2.deviceModel;
                    File local = new File(applicationContext2.getFilesDir(), "" + deviceModel.getName() + "_" + deviceModel.getVersion());
                    FileCopier.copy(notificationIconsBuilderActivity2.getApplication(), (Uri) value, local);
                    FileInputStream inputStream = new FileInputStream(local);
                    if (CommonHelper.isZipStream(inputStream)) {
                        inputStream.close();
                        Context applicationContext3 = notificationIconsBuilderActivity2.getApplicationContext();
                        File local2 = new File(applicationContext3.getCacheDir(), "tempRes");
                        CommonHelper.copyToFile(local2, new FileInputStream(local));
                        local.delete();
                        FileInputStream tempStream = new FileInputStream(local2);
                        if (!CommonHelper.unzip(tempStream, local, new String[]{"res"})) {
                            local.delete();
                        }
                        tempStream.close();
                        local2.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ViewUtils2.runOnUi(notificationIconsBuilderActivity2, new UiTask(this, 0));
                }
                ViewUtils2.runOnUi(notificationIconsBuilderActivity2, new UiTask(this, 1));
                return;
            case 12:
                NotificationIconsBuilderActivity notificationIconsBuilderActivity3 = (NotificationIconsBuilderActivity) ((ActivityNotifier) target).activity;
                DialogUtils.showAlert(notificationIconsBuilderActivity3, notificationIconsBuilderActivity3.getString(R.string.notice_alert_title), notificationIconsBuilderActivity3.getString(R.string.firmware_install_one_supported) + "\n" + ((StringBuilder) value).toString(), new DispatchRunnable10(this, 1));
                return;
            case 13:
                String eventInfo = (String) value;
                NotificationService50 notificationService50 = (NotificationService50) target;
                Context applicationContext4 = notificationService50.getApplicationContext();
                String packageName = eventInfo.replace("#notify_", "");
                OkHttpClient httpClient = HttpClientFactory.createClient(20);
                String str = new String(new byte[]{});
                RequestForm formBody = new RequestForm.Builder().build();
                try {
                    Call httpCall2 = httpClient.newCall(HttpClientFactory.postRequest(AppConstants.getNotifyUrl() + str + packageName, formBody));
                    try (Response response = httpCall2.execute()) {
                        if (!response.isSuccessful()) {
                            throw new Exception("failed: " + response.code() + " " + response.toString());
                        }
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            try {
                                String content = responseBody.string();
                                if (!content.equals("")) {
                                    JSONObject jsonObject = new JSONObject(content);
                                    if (jsonObject.getString("status").equals("1")) {
                                        String string = jsonObject.getString("data");
                                        String pictureBase64 = jsonObject.getString("picture");
                                        String json = WeatherJsonBuilder.fromBytes(Base64.decode(string, 8));
                                        Crypto crypto = new Crypto(new String(new byte[]{}), new String(new byte[]{}));
                                        String decrypted = new String(crypto.decrypt(json));
                                        Gson gson = new Gson();
                                        AppTemplate template = (AppTemplate) gson.fromJson(decrypted, AppTemplate.class);
                                        if (!TextUtils.isEmpty(pictureBase64)) {
                                            template.pictureCustom = new String(Base64.decode(pictureBase64, 8));
                                        }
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
            case 14:
                ((NotificationHandler) target).service.handleNotification((NotificationData) value);
                return;
            case 15:
                ReminderManager reminderManager = ((NotifyLocationService) target).locationTask;
                if (reminderManager.enabled) {
                    RowRef binder = reminderManager.connection;
                    if (binder != null && binder.active) {
                        BLEManager bLEManager2 = BLEManager.instance;
                        Location location = (Location) value;
                        AtomicBoolean sentSetupFirst = reminderManager.firstUpdate;
                        if (UserPreferences.getInstance(bLEManager2.context).useCompactLocation()) {
                            byte[] send = LocationEncoder.encode((byte) -1, location);
                            ByteBuffer order = ByteBuffer.allocate(send.length + 2).order(ByteOrder.LITTLE_ENDIAN);
                            order.put((byte) 4);
                            order.put((byte) 0);
                            order.put(send);
                            byte[] mm99b_payload = order.array();
                            BleCommands.send(bLEManager2, 25, mm99b_payload);
                        } else {
                            NavigationUpdate mm99_notification = new NavigationUpdate();
                            if (sentSetupFirst.get()) {
                                mm99_notification.setupFlag = 1;
                                sentSetupFirst.getAndSet(false);
                            }
                            HeartMonitorData heartmonitor = bLEManager2.heartMonitorData;
                            if (heartmonitor != null) {
                                int intensity = heartmonitor.getIntensity();
                                if (intensity == -1) {
                                    intensity = 255;
                                }
                                mm99_notification.intensity = intensity;
                            }
                            LocationPayload location_data = new LocationPayload();
                            location_data.longitude = (int) (location.getLongitude() * 3000000.0d);
                            location_data.latitude = (int) (location.getLatitude() * 3000000.0d);
                            location_data.altitude = (int) (location.getAltitude() * 100.0d);
                            location_data.speed = (long) (location.getSpeed() * 10.0f);
                            location_data.time = location.getTime();
                            location_data.bearing = (int) (location.getBearing() * 10.0f);
                            mm99_notification.location = location_data;
                            reminderManager.sender.send(BandCommand.SHOW, mm99_notification);
                        }
                    }
                }
                UserPreferences userPreferences2 = UserPreferences.getInstance(((NotifyLocationService) this.owner).getApplicationContext());
                if (!userPreferences2.isWorkoutGpsEnabled() || !userPreferences2.isGpsRecordingEnabled()) {
                    if (userPreferences2.isNavigationGpsEnabled()) {
                        ReminderManager reminderManager2 = ((NotifyLocationService) this.owner).locationTask;
                        if (!reminderManager2.enabled) {
                            return;
                        }
                        RowRef binder2 = reminderManager2.connection;
                        if (binder2 == null ? true : !binder2.active) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                BLEManager bLEManager3 = BLEManager.instance;
                Location location2 = (Location) this.arg;
                RowRef binder3 = ((NotifyLocationService) this.owner).locationTask.connection;
                boolean navigationMode = binder3 != null && binder3.mode == 1;
                UserPreferences userPreferences3 = UserPreferences.getInstance(bLEManager3.context);
                if (userPreferences3.isWorkoutGpsEnabled() || navigationMode) {
                    int distance = 0;
                    // Pause or resume the workout automatically based on the current speed
                    if (!navigationMode && ((int) (System.currentTimeMillis() - userPreferences3.getWorkoutStartTime())) > 30000 && userPreferences3.isAutoPauseEnabled() && location2.hasSpeed() && System.currentTimeMillis() - bLEManager3.lastAutoPauseTime > 6000) {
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
                        if (!(bLEManager3.lastGpsData == null || gpsData.isAfterResume())) {
                            float[] results = new float[1];
                            Location.distanceBetween(bLEManager3.lastGpsData.getLatitude(), bLEManager3.lastGpsData.getLongitude(), gpsData.getLatitude(), gpsData.getLongitude(), results);
                            int distance2 = bLEManager3.gpsDistance + Math.round(results[0]);
                            bLEManager3.gpsDistance = distance2;
                            distance = distance2;
                            if (distance < 60) {
                                BandSettings bandSettings = BandSettings.getInstance();
                                Context context2 = bLEManager3.context;
                                int totalSteps = bandSettings.totalSteps;
                                if (totalSteps == 0) {
                                    totalSteps = bandSettings.loadSteps(context2, false, false);
                                    bandSettings.totalSteps = totalSteps;
                                }
                                distance = WorkoutHelper.convertStepsToDistance(totalSteps - userPreferences3.getWorkoutStartSteps(), userPreferences3, userPreferences3.getWorkoutType());
                            }
                            WorkoutHelper.getInstance();
                            int workoutType = userPreferences3.getWorkoutType();
                            int calories = WorkoutHelper.calculateCalories(distance, userPreferences3, workoutType);
                            Thread thread = new Thread(new WorkoutUpdateTask(bLEManager3, calories, userPreferences3, distance, 3));
                            thread.start();
                        }
                        Intent intent2 = CommonHelper.createIntent("");
                        intent2.putExtra("location", location2);
                        intent2.putExtra("calcDistance", distance);
                        CommonHelper.sendLocalBroadcast(bLEManager3.context, intent2);
                    }
                    bLEManager3.lastGpsData = gpsData;
                    return;
                }
                return;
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
            case 18:
                ((ActionCallback) target).handler.start((MainAppActivity) value, (String) AdsState.keyPrefix.get() + "." + System.currentTimeMillis(), (String) AdsState.keyPrefix.get());
                return;
            case 19:
                ((MultiModeCallback) target).listener.update((MapPosition) value);
                return;
            case 20:
                MultiModeCallback multiModeCallback = (MultiModeCallback) target;
                multiModeCallback.mapView.getOverlays().clear();
                BaseActivity2 activity = (BaseActivity2) value;
                ScaleOverlay scaleOverlay = new ScaleOverlay(activity);
                if (!UserPreferences.getInstance(activity).isLightMapForced() && ViewUtils2.isDarkTheme(activity)) {
                    int color = ContextCompat.getColor(activity, R.color.white);
                    scaleOverlay.textPaint.setColor(color);
                }
                if (activity instanceof WorkoutDetailsActivity) {
                    int offset = CommonHelper.dpToPx(activity, 48.0f);
                    scaleOverlay.offsetX = 10;
                    scaleOverlay.offsetY = offset;
                }
                multiModeCallback.mapView.getOverlays().add(scaleOverlay);
                multiModeCallback.mapView.invalidate();
                return;
            case 21:
                ((RouteOverlayTask) target).callback.mapView.getOverlays().add((TrackOverlay) value);
                return;
            case 22:
                ((GpsTrackOverlayTask) target).callback.mapView.getOverlays().add((TrackOverlay) value);
                return;
            case 23:
                deliverTaskResult();
                return;
            case 24:
                synchronized (((DataBuffer) value).lock) {
                    ((DataBuffer) value).append((byte[]) target);
                    Unit unit = Unit.INSTANCE;
                }
                return;
            case 25:
                Spinner spinner = (Spinner) value;
                UserPreferences userPreferences4 = (UserPreferences) target;
                spinner.setSelection(SpinnerHelper.indexOf(userPreferences4, userPreferences4.getSpinnerValue()));
                return;
            case 26:
                ((QuickNoteActivity) target).customTextField.setText((String) value);
                return;
            case 27:
                showFailure();
                return;
            case 28:
                StatusActivity statusActivity = (StatusActivity) ((ListenerHolder) target).host;
                statusActivity.mode = 1;
                statusActivity.message = (String) value;
                statusActivity.refreshState();
                return;
            default:
                ((ReplaceTextActivity) ((ReminderHolder) target).activity).findClicked = true;
                ((View) value).findViewById(R.id.containerFind).performClick();
                return;
        }
    }
}
