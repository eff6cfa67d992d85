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
 * target depends on both kind and the method called.
 */
public final class ActivityCallbackHandler 
		implements ValueCallback2, HttpFailureCallback, CameraCallbacks, ColorSelectionListener, SyncRequestListener, WeightScaleListener, BooleanCallback, ResultCallback, LongListener, WatchSession, OnChartValueSelectedListener, ButtonActionListener, LongCallback, IAxisValueFormatter, IValueFormatter, TimeSelectionListener, ContextProvider, ConfirmationListener, SupportConfig {
	
	public final int kind;
	public Object target;

	public ActivityCallbackHandler () {
		// This constructor is used only by forActivity, which sets target to a
		// SleepFragmentHolder.
		kind = 13;
	}

	public ActivityCallbackHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public static ActivityCallbackHandler forActivity(final androidx.fragment.app.FragmentActivity activity) {
		// A null activity is logged and yields null, so callers must check the result.
		if (activity == null) {
			Mp2Loader.logError("You can not show a highlight view on a null activity.");
			return null;
		} else {
			ActivityCallbackHandler mCallbackHandler = new ActivityCallbackHandler();
			mCallbackHandler.target = new SleepFragmentHolder(activity);
			return mCallbackHandler;
		}
	}

	private void cleanup() {
		
	}

	@Override
	public void onWeightUpdated(final Weight weight) {
		((WeightFragment)this.target).currentWeight = weight.getValue();
		// The value is stored before posting, so the posted runnable reads the new weight. If
		// there is no handler, the value is still stored but no UI update runs.
		final Handler mHandler = ((WeightFragment)this.target).handler;
		if (mHandler != null) {
			mHandler.post(new LookupTask(2, this, weight));
		}
	}

	public void addAll(final ItemLayout... ui) {
		// Items are added only before start. An empty call is ignored. Each call adds its items as
		// one group.
		if (!((SleepFragmentHolder)this.target).started && ui.length > 0) {
			((SleepFragmentHolder)this.target).items.add(Arrays.asList(ui));
		}
	}

	@Override
	public void onWeightIgnored(final Weight weight) {
		final WeightFragment mSyncActivity = ((WeightFragment)this.target);
		final BaseInterface baseInterface = mSyncActivity.messageListener;
		if (baseInterface != null) {
			baseInterface.onResult(0, mSyncActivity.getString(R.string.weight_ignored_wrong) + " " + UiUtils.formatFixedDecimal(weight.getValue(), 1));
		}
	}

	@Override
	public void onValue(int value, long timestamp) {
		switch (kind) {
		// Kind 19 stores a stress reading. Every other kind stores a manual SpO2 reading. The view
		// is refreshed only after the provider call.
		case 19:
			HomeFragment2 fragment2 = ((HomeDialogHolder) this.target).fragment;
			final StressData stressData = new StressData(timestamp, value);
			ContentProviderDB.callProvider(fragment2.getContext(), "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(stressData));
			fragment2.refreshStress();
			break;
		default:
			HomeFragment2 fragment = ((HomeDialogHolder) this.target).fragment;
			final Spo2Data spo2Data = Spo2Data.makeSpo2Manual(timestamp, value);
			ContentProviderDB.callProvider(fragment.getContext(), "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.serialize(spo2Data));
			fragment.refreshSpo2();
			break;
		}
	}

	@Override
	public void onReset() {
		final WeightFragment mSyncActivity = ((WeightFragment)this.target);
		final Handler mHandler = mSyncActivity.handler;
		if (mHandler != null) {
			mHandler.post(new WeightUiRunnable(this, 2));
		}
	}

	@Override
	public void onStatus(final String s) {
		final Handler mHandler = ((WeightFragment)this.target).handler;
		if (mHandler != null) {
			mHandler.post(new LookupTask(3, this, s));
		}
	}

	@Override
	public void onRefresh() {
		final Handler mHandler = ((WeightFragment)this.target).handler;
		if (mHandler != null) {
			mHandler.post(new WeightUiRunnable(this, 0));
		}
	}

	@Override
	public String getFormattedValue(final float n, final AxisBase axisBase) {
		// A zero axis value gets an empty label. Other values are cast to int, which truncates any
		// fraction.
		if (n == 0.0f) {
			return "";
		}
		return UiUtils.formatHoursMinutes((int) n, ((HomeFragment2) this.target).getContext());
	}

	private void release() {

	}

	@Override
	public void onFinished(Event2 event) {
		event.proceed();
	}

	@Override
	public void onFailure(Call call, IOException e) {
		switch (kind) {
		// Kind 10 retries and kind 5 only logs. Other kinds pass null so LSActivity can handle the
		// failure.
		case 10:
			retry();
			break;
		case 5:
			e.printStackTrace();
			break;
		default:
			e.printStackTrace();
			final LSActivity activity = ((RemoteRequestTask) target).activity;
			activity.onResponseData(null);
			break;
		}
	}

	public void retry() {
		// The retry is posted to the main looper, so it runs on the UI thread whatever thread
		// reported the HTTP result.
		new Handler(Looper.getMainLooper()).post(new DelayedTask5(this, 17));
	}

	@Override
	public void onEvent(CameraState state) {
	}

	@Override
	public void onColorSelected(int color) {
		switch (kind) {
		// Cases 0 to 4 set zones 5, 4, 1, 2 and 3 in that order, not in ascending zone order.
		case 0:
			final HeartZonesSettingsActivity activity2 = ((HeartZonesClickListener) target).activity;
			final UserPreferences instance2 = UserPreferences.getInstance(activity2.getApplicationContext());
			final int n3 = color;
			instance2.setHeartZone5Color(n3);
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
			// Each channel is scaled to 0..6 by integer division, since 255 / 42 = 6. For example,
			// 0xFF8000 gives red 6, green 3 and blue 0.
			int red = (color >> 16 & 0xFF) / 42;
			int green = (color >> 8 & 0xFF) / 42;
			int blue = (color & 0xFF) / 42;
			Context context = ((ColorDialogHost)this.target).context;
			final Intent j = ChartStyler.buildIntent(red, "9628d5bd-77e6-4554-bdc8-b20df6ea2694", "red", "green", green);
			// The blue value is added separately from the intent built on the line above.
			j.putExtra("blue", blue);
			CommonHelper.sendInternalBroadcast(context.getApplicationContext(), j);
			break;
		}
	}

	@Override
	public Context getContext() {
		return ((HomeFragment)this.target).getContext();
	}

	@Override
	public void onActivityResult(Object data) {
		ActivityResultData result = (ActivityResultData) data;
		androidx.fragment.app.Fragment fragment = (BaseFragment2) this.target;
		// Only an OK result carrying data is handled. The watchface is saved to preferences before
		// its download starts.
		if (result.resultCode == Activity.RESULT_OK) {
			final Intent i = result.data;
			if (i != null) {
				final Watchface watchface = i.getParcelableExtra("watchface");
				final UserPreferences mu = UserPreferences.getInstance(fragment.getContext());
				mu.setWatchface(watchface);
				mu.savePreferences(fragment.getContext());
				AmazfitWatchfaceUploadActivity.downloadWatchfaceToFile(fragment.getContext(), watchface, new UiActionRunnable(this, 2));
			}
		}
	}

	@Override
	public void onResult(boolean b) {
		((AtomicBoolean)this.target).set(b);
	}

	@Override
	public String getFormattedValue(final float n, final Entry entry, final int n2, final ViewPortHandler viewPortHandler) {
		// A zero value, or a fragment with no context, gets an empty label.
		if (n == 0.0f) {
			return "";
		}
		final Context context = ((HomeFragment2)((HomeChartTask)this.target).owner).getContext();
		if (context == null) {
			return "";
		}
		if (entry instanceof BarEntry) {
			final UserPreferences instance = UserPreferences.getInstance(context);
			final BarEntry barEntry = (BarEntry)entry;
			// The bar must be a stacked sleep bar with at least 8 segments. Segments 3 and 7 show
			// the day's total minutes instead of their own value.
			if (barEntry.getYVals().length >= 8 && barEntry.getData() instanceof SleepDayData) {
				final int totalMinutes = ((SleepDayData)barEntry.getData()).getTotalMinutes(instance.isSleepIncludeAwakeMinutes());
				// When show-all is off, every other segment gets an empty label. When it is on,
				// the other segments fall through and show their own value.
				if (!instance.isSleepShowAllValues()) {
					// This is an exact float comparison, so any segment whose value equals segment
					// 3 or 7 also shows the total.
					if (n == barEntry.getYVals()[3] || n == barEntry.getYVals()[7]) {
						return UiUtils.formatMinutesClock(totalMinutes);
					}
					return "";
				}
				else if (n == barEntry.getYVals()[3] || n == barEntry.getYVals()[7]) {
					return UiUtils.formatMinutesClock(totalMinutes);
				}
			}
		}
		return UiUtils.formatMinutesClock((int)n);
	}

	@Override
	public void onSyncRequested(final long n, final boolean b) {
		// Both branches send the same sync intent with continueSync always true. Only the context
		// source differs.
		switch (kind) {
		default:
			final Intent internalIntent = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        	internalIntent.putExtra("startSync", n);
        	internalIntent.putExtra("miFitMode", b);
        	internalIntent.putExtra("continueSync", true);
        	CommonHelper.sendInternalBroadcast(((WorkoutClickListener)((UiActionRunnable)this.target).target).fragment.getContext(), internalIntent);
			break;
		case 14:
			final MainAppMenuClickListener listener = ((MainAppMenuClickListener) ((ActionRunnable3) target).target);
        	final Intent internalIntent2 = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        	internalIntent2.putExtra("startSync", n);
        	internalIntent2.putExtra("miFitMode", b);
        	internalIntent2.putExtra("continueSync", true);
        	CommonHelper.sendInternalBroadcast(listener.activity.getApplicationContext(), internalIntent2);
			break;
		}
	}

	@Override
	public void onNothingSelected() {
		switch (kind) {
		}
	}

	@Override
	public void onValueSelected(Entry entry, Highlight highlight) {
		switch (this.kind) {
		default:
			// Selections whose data is not HealthEntryData are ignored. The handler's own kind
			// picks the page: 19 is the chart page, 20 the trend page, and any other kind the
			// overview.
			if (entry.getData() instanceof HealthEntryData) {
				final ChartSelectionHandler statisticsHealthFragment = (ChartSelectionHandler) this.target;
				final long a = ((HealthEntryData)entry.getData()).timestamp;
				final int f = statisticsHealthFragment.kind;
				final Object i = statisticsHealthFragment.target;
				switch (f) {
				default:
					((StatisticsHealthActivity) ((HealthOverviewPage) i).host).selectOverviewDay(a);
					break;
				case 19:
					((StatisticsHealthActivity) ((HealthChartPage) i).host).selectChartDay(a);
					break;
				case 20:
					((StatisticsHealthActivity) ((HealthTrendPage) i).host).selectTrendDay(a);
					break;
				}
			}
			break;
		case 18:
		  	final CaloriesFragment fragment = (CaloriesFragment) this.target;
        	final ActivityRecord activityRecord = (ActivityRecord) entry.getData();
        	// A missing record or chart ends the call without showing anything.
        	if (activityRecord == null || fragment.chart == null) {
        	    return;
        	}
        	// Logging depends on eventLogged, which this method never sets.
        	if (!fragment.eventLogged) {
        	    PreferenceStore.logEvent(fragment.getContext());
        	}
        	if (fragment.messenger != null) {
        	    fragment.messenger.showStatus(0, DateUtils.formatDateTime(fragment.getContext(), activityRecord.timestamp, 131096) + ":  " + activityRecord.total + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()));
        	}
        	fragment.showDetails(activityRecord);
			break;
		}
	}

	@Override
	public void onSyncDaysChanged(final long n) {
		final MainAppActivity mainAppActivity = (MainAppActivity) ((PresenterHolder) target).activity;
		// The sync broadcast is sent only while BaseService runs. Otherwise the user is asked to
		// start it.
		if (CommonHelper.isServiceRunning(mainAppActivity.getApplicationContext(), BaseService.class)) {
			final Intent internalIntent = CommonHelper.createInternalIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
            internalIntent.putExtra("setModeOnly", false);
            internalIntent.putExtra("forceDaysTime", n);
            CommonHelper.sendInternalBroadcast(mainAppActivity.getApplicationContext(), internalIntent);
            mainAppActivity.showToast(-1, mainAppActivity.getString(R.string.sync_started));
		} else {
			mainAppActivity.promptStartService();
		}
	}

	@Override
	public void onListResult(LinkedList list, Event2 event) {
		event.proceed();
	}

	@Override
	public void onButtonClicked(ButtonSetting action) {
		switch (kind){
		case 24:
			final androidx.fragment.app.Fragment fragment2 = ((ButtonSetupListener) target).fragment;
			// Which screen opens depends on whether setup is complete.
			if (UserPreferences.getInstance(fragment2.getContext()).isSetupComplete()) {
				ButtonPressNotifier.open(fragment2.getContext());
			} else {
				ButtonPressScreen.open(fragment2.getContext());
			}
			break;
		default:
			final ChooseBackCallback view = (ChooseBackCallback) ((ClickHolder) target).callback;
			if (UserPreferences.getInstance(view.fragment.getContext()).isSetupComplete()) {
				final Intent intent = new Intent(view.fragment.getContext(), ButtonActivity.class);
				intent.putExtra("af031748-78ae-4cbc-b84d-2c77a97bfef7", 1002);
				view.fragment.startActivity(intent);
		} else {
			view.fragment.onFinished();
		}
		}
	}

	@Override
	public void runTask() {
		((PendingAction)this.target).run();
	}

	@Override
	public void onWeightChanged(Weight weight) {
		final WeightFragment mSyncActivity = (WeightFragment) this.target;
		mSyncActivity.currentWeight = weight.getValue();
		final Handler mHandler = mSyncActivity.handler;
		if (mHandler != null) {
			mHandler.post(new WeightUiRunnable(this, 1));
		}
	}

	@Override
	public void onTimeSet(int hourOfDay, int minute, int second) {
		 final SleepFragment hostView = (SleepFragment) ((NestedScrollFlags)this.target).host;
	        final UserPreferences instance = UserPreferences.getInstance(hostView.getContext());
	        // Stored as seconds since midnight, with the second argument ignored. For example,
	        // 22:30 gives 81000.
	        instance.setSleepParseAllDayStart(hourOfDay * 3600 + minute * 60);
	        instance.savePreferences(hostView.getContext());
	        hostView.refreshSettings();
	}

	@Override
	public boolean isActive() {
		androidx.fragment.app.Fragment fragment = (HomeFragment) this.target;
		// All four checks must pass. A detached or removed fragment, or one without an activity,
		// counts as inactive.
		return fragment.getContext() != null && !fragment.isDetached() && !fragment.isRemoving() && fragment.getActivity() != null;
	}

	@Override
	public void onMessage(String message) {
		final BaseInterface baseInterface = ((WeightFragment) this.target).messageListener;
		if (baseInterface != null) {
			baseInterface.onResult(0, message);
		}
	}

	@Override
	public void onConfirmed() {
		final HelpNotificationsZeppOSWizardActivity activity = (HelpNotificationsZeppOSWizardActivity) this.target;
        PreferenceStore.setFlag(activity.getApplicationContext(), "3f6e97b2-d691-4326-b17d-5c517aa52ede", true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
	}

	@Override
	public void onPermissionCheck(MultiModeCallback callback) {
		final Activity activity = ((Activity) this.target);
		// The app settings screen opens only when the holder set is non-empty.
		if (!((LinkedHashSet) callback.holder).isEmpty()) {
			final Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addFlags(268435456);
			Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
			intent.setData(uri);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		switch (kind) {
		case 10:
		  	// The body is read once here and reused.
		  	String body = response.body() != null ? response.body().string() : null;
        	// A failed response, an empty body or a parse error all lead to retry. A parsed result
        	// is handed to the main thread.
        	if (response.isSuccessful() && body != null) {
        	    try {
        	        // Parse JSON string to an instance of the SearchResultHolder class.
        	        final SearchResultHolder result = (SearchResultHolder) new Gson().fromJson(body, SearchResultHolder.class);
        	        new Handler(Looper.getMainLooper()).post(new ActionRunnable(11, this, result));
        	    } catch (Exception ex) {
        	        retry();
        	    }
        	} else {
        	    retry();
        	}
			break;
		case 5:
			try {
				final String json = response.body().string();
				final TranslationInfo item = (TranslationInfo) new Gson().fromJson(json, TranslationInfo.class);
				if (item != null) {
					// The item is applied on this thread, and only the UI update is posted. Any
					// exception skips that update without notice.
					item.apply(((HelpAppTranslateActivity) this.target).getApplicationContext());
					new Handler(Looper.getMainLooper()).post(new TranslationUiRunnable(this, item));
				}
			}
			catch (Exception e) {
				// ignore errors
			}
			break;
		default:
			final LSActivity activity = ((RemoteRequestTask) target).activity;
			try {
				// Any failure while reading the body is reported to the activity as null data.
				activity.onResponseData(response.body().string().getBytes());
			} catch (Exception e) {
				e.printStackTrace();
				activity.onResponseData(null);
			}
			break;
		}
	}
}
