/*
 * Runs one of 29 unrelated UI or service actions chosen by kind, casting target to the type that
 * branch expects. A kind outside 0 to 28 takes the default branch, which starts a BLE scan. A
 * target of the wrong type for its kind throws ClassCastException, unless the cast sits inside one
 * of the catch-all try blocks. Several branches post broadcasts through the application context or
 * save preferences before finishing an activity, so each keeps its steps in that order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.location.LocationManager;
import android.media.ImageReader;
import android.view.OrientationEventListener;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.BandHost;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.NotifyLocationService;
import com.mc.miband1.NotifyMediaProjectionService;
import com.mc.miband1.PendingTask;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.QuickNoteActivity;
import com.mc.miband1.ui.SearchBleDeviceListActivity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.externalSync.PulsoidOauthActivity;

import org.osmdroid.views.MapView;

public final class DispatchRunnable10 implements Runnable {

    public DispatchRunnable10(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The cast and the scan are both inside the try, so any failure, including a wrong
            // target type, is silently dropped.
            default: {
                try {
                    SearchBleDeviceListActivity activity = ((ScanHolder)target).activity;
                    int scanInterval = SearchBleDeviceListActivity.SCAN_INTERVAL_MS;
                    activity.startScan();
                } catch (Exception ex) { }
                break;
            }
            case 0: {
                // Cases 0 and 2 are identical, and case 1 reaches the same kind of activity
                // through a LookupTask's owner instead of an ActivityRef's holder.
                NotificationIconsBuilderActivity activity = (NotificationIconsBuilderActivity)((ActivityRef)target).holder.activity;
                activity.finish();
                break;
            }
            case 1: {
                NotificationIconsBuilderActivity activity = (NotificationIconsBuilderActivity)((ActivityOwner)((LookupTask)target).owner).activity;
                activity.finish();
                break;
            }
            case 2: {
                NotificationIconsBuilderActivity activity = (NotificationIconsBuilderActivity)((ActivityRef)target).holder.activity;
                activity.finish();
                break;
            }
            case 3: {
                NotificationService50 service = (NotificationService50)((DispatchReceiver)target).target;
                NotificationService50 instance = NotificationService50.instance;
                service.isConnected();
                break;
            }
            case 4: {
                // The reply is -1 when the service is disabled or lists no packages, otherwise 1
                // if connected and 0 if not. For example, an enabled service with 3 packages that
                // is not connected replies 0.
                Intent resultIntent = CommonHelper.createInternalIntent("99fd79fd-0acc-42b6-836c-19137b7d72e1");
                NotificationService50 service = ((BandHost)target).service;
                if (!service.enabled) {
                    resultIntent.putExtra("result", -1);
                } else if (service.getPackages().length <= 0) {
                    resultIntent.putExtra("result", -1);
                } else {
                    resultIntent.putExtra("result", service.isConnected() ? 1 : 0);
                }
                CommonHelper.sendInternalBroadcast(service.getApplicationContext(), resultIntent);
                break;
            }
            case 5: {
                NotificationService50 service = ((DelayedTask)target).service;
                boolean didBecomeOnline = NetworkUtils.isAvailable(service.getApplicationContext(), false);
                // A broadcast is sent only on an offline-to-online transition, where lastConnected
                // was false and the check now returns true. Online to online, or any change to
                // offline, sends nothing.
                if (service.lastConnected != didBecomeOnline && didBecomeOnline) {
                    Intent notifyIntent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                    notifyIntent.putExtra("checkConnected", 1);
                    CommonHelper.sendInternalBroadcast(service.getApplicationContext(), notifyIntent);
                }
                // lastConnected is updated in every case so the next run compares against this
                // result.
                service.lastConnected = didBecomeOnline;
                break;
            }
            case 6: {
                ((PendingTask)target).execute();
                break;
            }
            case 7: {
                DelayedNotification delayed = (DelayedNotification)target;
                NotificationService50 service = ((DelayedNotification)target).service;
                // Under the service lock, the task runs only if the service is not destroyed and
                // the map still holds this exact instance for its key (an identity comparison). A
                // replaced or removed delayed notification is therefore dropped.
                synchronized (service.lock) {
                    if (!delayed.service.destroyed && delayed.service.delayedTasks.get(delayed.key) == delayed) {
                        delayed.service.notifyExecutor.execute(delayed);
                    }
                }
                break;
            }
            case 8: {
                HomeAdapter.BaseHolder holder = (NotifyFriendHolder)target;
                UserPreferences prefs = UserPreferences.getInstance(holder.getContext());
                Intent editorIntent = new Intent(holder.getContext(), CustomNotificationActivity.class);
                // The notify-friend settings go into the intent as the value returned by
                // putTransientObject, and the extra notifyFriendMode flags the editor's mode.
                editorIntent.putExtra("customNotification", prefs.putTransientObject(prefs.getNotifyFriend(holder.getContext())));
                editorIntent.putExtra("notifyFriendMode", true);
                holder.getContext().startActivity(editorIntent);
                break;
            }
            case 9: {
                NotifyLocationService service = (NotifyLocationService)target;
                try {
                    // Any exception while getting the location manager or removing updates is
                    // swallowed. This includes the case where getSystemService returns null.
                    LocationManager manager = (LocationManager)service.getSystemService("location");
                    manager.removeUpdates(service);
                } catch (Exception ex) { }
                break;
            }
            case 10: {
                BLEManager bleManager = ((NotifyMediaProjectionService)target).bleManager;
                // Only a BandWorkoutControl protocol gets tryConnect(0, false, false). The
                // projection manager is cleared and the service stops in every case.
                if (bleManager != null && bleManager.protocol instanceof BandWorkoutControl) {
                    ((BandWorkoutControl)((NotifyMediaProjectionService)target).bleManager.protocol).tryConnect(0, false, false);
                }
                NotifyMediaProjectionService service = (NotifyMediaProjectionService)target;
                service.projectionManager = null;
                service.stopSelf();
                break;
            }
            case 11: {
                ScreenCaptureImageListener listener = (ScreenCaptureImageListener)((LookupTask)target).owner;
                // The capture start time is stamped before the feedback check, so it is recorded
                // even when no vibration follows.
                listener.service.captureStartTime = System.currentTimeMillis();
                NotifyMediaProjectionService service = listener.service;
                // Vibration feedback of (0, 200) is skipped when restartOnFailure is set or the
                // preference is off.
                if (!service.restartOnFailure && UserPreferences.getInstance(service.getApplicationContext()).isMediaProjectionVibrationFeedback()) {
                    listener.service.bleManager.vibrate(0, 200);
                }
                break;
            }
            case 12: {
                ProjectionStopCallback holder = (ProjectionStopCallback)target;
                NotifyMediaProjectionService service = holder.service;
                // Teardown releases the virtual display, detaches the image listener and disables
                // the orientation listener, each only if present. It then unregisters this
                // callback from the static media projection and runs any pending action last.
                VirtualDisplay display = service.virtualDisplay;
                if (display != null) {
                    display.release();
                }
                ImageReader reader = service.imageReader;
                if (reader != null) {
                    reader.setOnImageAvailableListener(null, null);
                }
                OrientationEventListener listener = service.orientationListener;
                if (listener != null) {
                    listener.disable();
                }
                NotifyMediaProjectionService.mediaProjection.unregisterCallback(holder);
                Runnable action = service.pendingAction;
                if (action != null) {
                    action.run();
                }
                break;
            }
            case 13: {
                MapHolder mapHolder = (MapHolder)target;
                MapView mapView = mapHolder.mapView;
                if (mapView != null) {
                    // The overlay is added to the primary map only when it exists, whereas case 14
                    // adds it to mapViewAlt with every error swallowed.
                    mapView.getOverlayManager().add(mapHolder.overlay);
                }
                break;
            }
            case 14: {
                MapFragmentHolder owner = (MapFragmentHolder)target;
                MapHolder mapHolder = owner.mapHolder;
                try {
                    mapHolder.mapViewAlt.getOverlayManager().add(mapHolder.overlay);
                } catch (Exception ex) { }
                break;
            }
            case 15: {
                FeatureFlags checker = FeatureFlags.getInstance();
                HomeAdapter.BaseHolder holder = (PowerNapViewHolder)target;
                // When the check matches code 123, only the device callback's onDisconnected runs,
                // and only if a callback is set. Otherwise power nap is started or stopped to
                // match the preference, and missing preferences count as off.
                if (checker.check(holder.getContext()) == FeatureFlags.code(123)) {
                    DeviceCallback callback = holder.listener;
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                } else {
                    UserPreferences prefs = UserPreferences.getInstance(holder.getContext());
                    if (prefs != null && prefs.isPowerNap()) {
                        AlarmHelper2.startPowerNap(holder.getContext());
                    } else {
                        AlarmHelper2.stopPowerNap(holder.getContext());
                    }
                }
                break;
            }
            case 16: {
                ActivityWebViewClient webViewClient = (ActivityWebViewClient)target;
                // A long toast uses the OAuth activity's application context, reached through the
                // web view client's host.
                Toast.makeText(((PulsoidOauthActivity)webViewClient.host).getApplicationContext(), R.string.externalsync_authentication_failed, Toast.LENGTH_LONG).show();
                break;
            }
            case 17: {
                PulsoidOauthActivity activity = (PulsoidOauthActivity)target;
                UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
                // The enabled flag is saved before finish so it persists after the activity
                // closes.
                prefs.setPulsoidEnabled(true);
                prefs.savePreferences(activity.getApplicationContext());
                activity.finish();
                break;
            }
            case 18: {
                QuickNoteActivity activity = ((QuickNoteHolder)target).activity;
                UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
                // The picture preference is cleared and saved before refresh, so the refreshed
                // activity reads the new value.
                prefs.setQuickNotePicture(false);
                prefs.savePreferences(activity.getApplicationContext());
                activity.refresh();
                break;
            }
            case 19: {
                ((DragItem)target).run();
                break;
            }
            case 20: {
                try {
                    HomeAdapter adapter = (HomeAdapter)target;
                    // If the context reference yields null or any step throws, the exception is
                    // swallowed and no message reaches the listener.
                    adapter.listener.onMessage(((Context)adapter.contextRef.get()).getString(R.string.failed));
                } catch (Exception ex) { }
                break;
            }
            case 21: {
                CommonHelper.sendInternalAction(((Context) target).getApplicationContext(), "0e5c18cd-4802-44e1-a493-a52fe814f6e6");
                break;
            }
            case 22: {
                ContextHolder holder = (ContextHolder)target;
                Context context = holder.context.getApplicationContext();
                // The flag is written through the application context rather than the holder's own
                // context.
                PreferenceStore.putBoolean(context, "be2ef3d9-2d43-4930-9f18-84fe87187ccf", true);
                break;
            }
            case 23: {
                HomeAdapter.BaseHolder holder = (RemindersHolder)target;
                holder.listener.onErrorCode(6);
                break;
            }
            case 24: {
                CallbackHolder holder = (CallbackHolder)target;
                // The callback receives its own holder as the argument.
                holder.callback.invoke(holder);
                break;
            }
            case 25: {
                TaskHolder holder = (TaskHolder)target;
                holder.run();
                break;
            }
            case 26: {
                BandHolder holder = (BandHolder)target;
                // When vibration is enabled, a BandService protocol first tries findBand(true),
                // and success ends the case. A protocol that is not a BandService, or a findBand
                // that returns false, logs the fallback and calls vibrate(300, 300, 20) instead.
                if (!UserPreferences.getInstance(holder.holder.bleManager.context).isVibrationDisabled()) {
                    if (holder.holder.bleManager.protocol instanceof BandService) {
                        Analytics.log(holder.holder.bleManager.context, "ae6", "SaS find-band START queued");
                        if (((BandService)holder.holder.bleManager.protocol).findBand(true)) {
                            break;
                        }
                    }
                    Analytics.log(holder.holder.bleManager.context, "ae6", "SaS find-band unavailable, using fallback vibration");
                    holder.holder.bleManager.protocol.vibrate(300, 300, 20);
                }
                break;
            }
            case 27: {
                SearchBleDeviceListActivity activity = (SearchBleDeviceListActivity)((DispatchRunnable4)target).target;
                // The dialog is built only for a live activity. It is stored in gpsDialog before
                // being shown, and exceptions from create or show are swallowed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.notice_alert_title))
                        .setMessage(activity.getString(R.string.please_enable_gps))
                        .setPositiveButton(activity.getString(android.R.string.ok), new DialogClickHandler3(this, 20))
                        .setNegativeButton(activity.getString(android.R.string.cancel), new CancelClickListener(8));
                    try {
                        activity.gpsDialog = dialog.create();
                        activity.gpsDialog.show();
                    } catch (Exception ex) { }
                }
                break;
            }
            case 28: {
                Activity activity = (SearchBleDeviceListActivity)((DispatchReceiver)target).target;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The shared Bluetooth state is refreshed only while the activity is neither
                    // finishing nor destroyed.
                    BluetoothState.sharedInstance.refresh();
                }
                break;
            }
        }
    }

    /**
     * Fixed at construction and selects the branch that run executes.
     */
    public final int kind;
    /**
     * Untyped, and each branch casts it to its own expected class.
     */
    public final Object target;
}
