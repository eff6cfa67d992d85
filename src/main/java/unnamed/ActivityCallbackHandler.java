/*
 * Routes results from several listener and callback interfaces through one object, choosing the
 * branch by kind and casting target to what that branch expects. HTTP results for kind 10 either
 * pass or are retried on the main thread, and all other kinds hand the body, or null on failure,
 * to the LSActivity held by a RemoteRequestTask target. Picked heart zone colours are written to
 * UserPreferences, saved, and then redrawn. Sync and sync-days requests go out as internal
 * broadcasts. Time, confirm and permission callbacks update preferences or flags and then finish
 * or refresh the host screen.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.heartmonitor.HeartZonesSettingsActivity;
import com.mc.miband1.ui.help.HelpAppTranslateActivity;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serves many callbacks. The value of kind chooses the behavior, and the cast type of
 * target depends on both kind and the method called. The weight, chart, camera, button and
 * activity-result roles are dropped: no code creates this class with their targets.
 */
public final class ActivityCallbackHandler 
		implements HttpFailureCallback, ColorSelectionListener, BooleanCallback, PermissionResultListener, ContextProvider, TimeCallback {
	
	/**
	 * kind is fixed at construction, but target is a public non-final field that each method reads
	 * and casts at call time, so a target that does not match the kind fails with
	 * ClassCastException only when the callback fires.
	 */
	public final int kind;
	public Object target;

	public ActivityCallbackHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		switch (kind) {
		// Kind 10 retries. Other kinds pass null so LSActivity can handle the
		// failure.
		case 10:
			retry();
			break;
		default:
			e.printStackTrace();
			// Every kind except 10 expects a RemoteRequestTask target here.
			final LSActivity activity = ((RemoteRequestTask) target).activity;
			activity.onResponseData(null);
			break;
		}
	}

	public void retry() {
		// OkHttp delivers callbacks on a background thread, so the retry task is posted to the
		// main looper to run on the UI thread; it receives this handler and the kind value 17.
		new Handler(Looper.getMainLooper()).post(new DelayedTask5(this, 17));
	}

	@Override
	public void onColorSelected(int color) {
		switch (kind) {
		// Kinds map to zones out of numeric order: 0 sets zone 5, 1 zone 4, 2 zone 1, 3 zone 2 and
		// 4 zone 3.
		case 0:
			final HeartZonesSettingsActivity activity2 = ((HeartZonesClickListener) target).activity;
			final UserPreferences instance2 = UserPreferences.getInstance(activity2.getApplicationContext());
			final int n3 = color;
			instance2.setHeartZone5Color(n3);
			// The colour is saved before refreshZones so the redraw reads the stored value; the
			// same pattern repeats in every zone case.
			UserPreferences.getInstance(activity2.getApplicationContext()).savePreferences(activity2.getApplicationContext());
			activity2.refreshZones();
			break;
		case 1:
			final HeartZonesSettingsActivity activity3 = ((HeartZonesClickListener) target).activity;
			final UserPreferences instance3 = UserPreferences.getInstance(activity3.getApplicationContext());
			final int n4 = color;
			instance3.setHeartZone4Color(n4);
			UserPreferences.getInstance(activity3.getApplicationContext()).savePreferences(activity3.getApplicationContext());
			activity3.refreshZones();
			break;
		case 2:
			final HeartZonesSettingsActivity activity4 = ((HeartZonesClickListener) target).activity;
			final UserPreferences instance4 = UserPreferences.getInstance(activity4.getApplicationContext());
			final int n5 = color;
			instance4.setHeartZone1Color(n5);
			UserPreferences.getInstance(activity4.getApplicationContext()).savePreferences(activity4.getApplicationContext());
			activity4.refreshZones();
			break;
		case 3:
			final HeartZonesSettingsActivity activity5 = ((HeartZonesClickListener) target).activity;
			final UserPreferences instance5 = UserPreferences.getInstance(activity5.getApplicationContext());
			final int n6 = color;
			instance5.setHeartZone2Color(n6);
			UserPreferences.getInstance(activity5.getApplicationContext()).savePreferences(activity5.getApplicationContext());
			activity5.refreshZones();
			break;
		case 4:
			final HeartZonesSettingsActivity activity6 = ((HeartZonesClickListener) target).activity;
			final UserPreferences instance6 = UserPreferences.getInstance(activity6.getApplicationContext());
			final int n7 = color;
			instance6.setHeartZone3Color(n7);
			UserPreferences.getInstance(activity6.getApplicationContext()).savePreferences(activity6.getApplicationContext());
			activity6.refreshZones();
			break;
		default:
			// The colour broadcast for a ColorDialogHost target is dropped: no code creates it.
			break;
		}
	}

	@Override
	public Context getContext() {
		// Casts to HomeFragment whatever the kind, so only a handler built with a HomeFragment
		// target may be used as a ContextProvider.
		return ((HomeFragment)this.target).getContext();
	}

	@Override
	public void onResult(boolean b) {
		switch (kind) {
		case 7:
			// The location permission request: when it is not granted the app settings screen
			// opens.
			if (!b) {
				final Activity activity = ((Activity) this.target);
				final Intent intent = new Intent();
				// Opens the system app-details screen for this package so the user can grant the
				// permission by hand; FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
				intent.setData(uri);
				activity.startActivity(intent);
			}
			break;
		default:
			((AtomicBoolean)this.target).set(b);
			break;
		}
	}

	/** Kind 9: the icon picked in the icon picker goes back to the caller as the "icon" extra. */
	public void onItemSelected(String value) {
		final Intent intent = new Intent();
		intent.putExtra("icon", value);
		final Activity activity = (Activity) this.target;
		// setResult must come before finish, or the caller gets no "icon" extra.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	public void onSyncRequested(final long n, final boolean b) {
		switch (kind) {
		default:
			// Both branches build the same broadcast with continueSync always true; they differ
			// only in the target chain that supplies the sending context, here a
			// WorkoutClickListener fragment inside a UiActionRunnable.
			final Intent internalIntent = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        	internalIntent.putExtra("startSync", n);
        	internalIntent.putExtra("miFitMode", b);
        	internalIntent.putExtra("continueSync", true);
        	CommonHelper.sendInternalBroadcast(((WorkoutClickListener)((UiActionRunnable)this.target).target).fragment.getContext(), internalIntent);
			break;
		case 14:
			// Kind 14 unwraps an ActionRunnable3 to its MainAppMenuClickListener and sends with
			// the activity's application context.
			final MainAppMenuClickListener listener = ((MainAppMenuClickListener) ((ActionRunnable3) target).target);
        	final Intent internalIntent2 = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        	internalIntent2.putExtra("startSync", n);
        	internalIntent2.putExtra("miFitMode", b);
        	internalIntent2.putExtra("continueSync", true);
        	CommonHelper.sendInternalBroadcast(listener.activity.getApplicationContext(), internalIntent2);
			break;
		}
	}

	public void onSyncDaysChanged(final long n) {
		final MainAppActivity mainAppActivity = (MainAppActivity) ((PresenterHolder) target).activity;
		// With BaseService running, a sync of n days is started and a toast confirms it; otherwise
		// the band setup screen is shown instead and no broadcast is sent.
		if (CommonHelper.isServiceRunning(mainAppActivity.getApplicationContext(), BaseService.class)) {
			final Intent internalIntent = CommonHelper.createInternalIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
            internalIntent.putExtra("setModeOnly", false);
            internalIntent.putExtra("forceDaysTime", n);
            CommonHelper.sendInternalBroadcast(mainAppActivity.getApplicationContext(), internalIntent);
            mainAppActivity.showToast(-1, mainAppActivity.getString(R.string.sync_started));
		} else {
			mainAppActivity.showBandSetup();
		}
	}

	public void onTimeSet(int hourOfDay, int minute, int second) {
		 final SleepFragment hostView = (SleepFragment) ((DispatchClickListener)this.target).host;
	        final UserPreferences instance = UserPreferences.getInstance(hostView.getContext());
	        // Stores seconds since midnight and ignores the second argument; for example 7:30
	        // gives 7 * 3600 + 30 * 60 = 27000.
	        instance.setSleepParseAllDayStart(hourOfDay * 3600 + minute * 60);
	        instance.savePreferences(hostView.getContext());
	        // Preferences are saved before the refresh so the sleep data is reparsed with the new
	        // day start.
	        hostView.refreshSleepData(true);
	}

	@Override
	public boolean isActive() {
		androidx.fragment.app.Fragment fragment = (HomeFragment) this.target;
		// True only while the fragment is attached to a live activity: a context and activity
		// exist and it is neither detached nor being removed.
		return fragment.getContext() != null && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null;
	}

	public void onConfirmed() {
		final HelpNotificationsZeppOSWizardActivity activity = (HelpNotificationsZeppOSWizardActivity) this.target;
        // The flag is saved before RESULT_OK is set and the activity finishes, so the caller sees
        // the step as done.
        PreferenceStore.setFlag(activity.getApplicationContext(), "3f6e97b2-d691-4326-b17d-5c517aa52ede", true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		switch (kind) {
		case 10:
		  	// An OkHttp body can be read only once, so the string is kept in a local before the
		  	// status is checked.
		  	String body = response.body() != null ? response.body().string() : null;
        	// A failed response or an empty body leads to retry. The parser and the view of the
        	// search results are not in this build, so a result is not shown.
        	if (response.isSuccessful() && body != null) {
        	    // nothing to show
        	} else {
        	    retry();
        	}
			break;
		// case 5 (a translation info for HelpAppTranslateActivity) is dropped: no code creates it.
		default:
			final LSActivity activity = ((RemoteRequestTask) target).activity;
			try {
				// A null body or any read error throws here and is caught, so the activity gets
				// null, the same signal as a network failure.
				activity.onResponseData(response.body().string().getBytes());
			} catch (Exception e) {
				e.printStackTrace();
				activity.onResponseData(null);
			}
			break;
		}
	}
}
