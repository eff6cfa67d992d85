/*
 * Runs one of many small UI or background actions, picked by the switch in run on kind, and casts
 * the three stored objects to whatever that action expects. Some kinds chain: kind 15 copies a
 * picked file and hands kind 14 to the UI thread, kind 21 posts kind 20 to the main looper, and
 * kind 8 fills static caches on BaseFragment before posting a GameListRunnable. Kinds 2 through 7
 * load rows in a date range from ContentProviderDB and pass them to the matching SyncManager
 * method. Apart from BaseFragment's static fields, instances share no state.
 */
package unnamed;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.osmdroid.util.GeoPoint;

import androidx.activity.result.ActivityResultLauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.settings.ImportBackupMiFitActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable whose behaviour is selected by {@code kind}; the three objects are interpreted per kind.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the branch in run; any value without its own case falls to the default branch, which
     * treats target as a ChartRefreshTask whose source is a HeartWorkoutsFragment.
     */
    public final int kind;
    /**
     * Meaning depends on kind: a Context, Activity, Date, View, Uri, Handler or ProgressDialog;
     * the cast in each case must match what the creator passed.
     */
    public final Object first;
    /**
     * Second payload, cast per kind to a File, Date, View, ProgressDialog, CustomTrigger,
     * ButtonSetting, GeoPoint or RecyclerView.
     */
    public final Object second;
    /**
     * Usually the owning object (fragment, activity or holder); for the chained kinds 14 and 20 it
     * is the DispatchRunnable that created this one.
     */
    public final Object target;

    /**
     * Stores the arguments in field order, with the Context as first and target last.
     */
    public DispatchRunnable(int kind, Context context, Object second, Object target) {
        this.kind = kind;
        this.first = context;
        this.second = second;
        this.target = target;
    }

    /**
     * Stores outer as target and shifts the other two into first and second, so a chained runnable
     * can reach its parent; kind 15 passes this, and kind 14 then reads the activity from
     * ((DispatchRunnable) target).target.
     */
    public DispatchRunnable(int kind, Object outer, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = outer;
    }

    /**
     * Fixed to kind 17, which closes the progress dialog and opens an email chooser for the given
     * intent.
     */
    public DispatchRunnable(ProgressDialog second, Intent target, Activity first) {
        this.kind = 17;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    /**
     * Fixed to kind 13, which highlights the given layout inside the activity or reports the
     * feature as unsupported.
     */
    public DispatchRunnable(FeatureRowHolder target, View second, Activity first) {
        this.kind = 13;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays 0 unless kind 27 finds the workout speed unit set to 2, in which case it holds the
        // last minute's step count.
        int steps = 0;
        Object target = this.target;
        Object second = this.second;
        Object first = this.first;
        // Kinds that nothing in the app creates (1, 9-12, 16, 19, 22, 23) were dropped.
        switch (kind) {
            // Shares a workout file through a content URI so the receiving app can read it without
            // file-path access; the read grant flag below is what lets it open the URI.
            case 0: {
                Activity activity = (Activity) first;
                Uri uri = GenericFileProvider.getUriForFile(activity, (File) second);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.externalsync_tcx_share_title));
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The clip name is "workout_" plus the start time formatted as yyyy-MM-dd_HHmmss
                // plus ".tcx"; with no locale given, SimpleDateFormat uses the device's default
                // locale and time zone.
                shareIntent.setClipData(ClipData.newRawUri("workout_" + new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date(((WorkoutHolder) target).workout.getStartDateTime())) + ".tcx", uri));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.externalsync_tcx_share_hint)));
                return;
            }
            // Kinds 2 to 7 follow one pattern: first and second are Dates bounding the range,
            // target is an ItemHolder whose owner is an ActivityHolder2, and the activity's
            // application context is used for both the query and the sync.
            case 2: {
                ActivityHolder2 holder2 = (ActivityHolder2) ((ItemHolder) target).owner;
                Context ctx = holder2.activity.getApplicationContext();
                QueryBuilder2 qb = new QueryBuilder2();
                // Both bounds are inclusive, so a row stamped exactly at the end date is still
                // sent.
                qb.greaterOrEqual(((Date) first).getTime(), "dateTime");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "dateTime");
                qb.and();
                // Steps alone also filter out rows whose hidden flag is true; the other kinds send
                // every row in range.
                qb.equalTo("hidden", false);
                qb.orderBy("dateTime");
                ArrayList list = ContentProviderDB.queryList(ctx, "aea3edaf-637c-4223-973d-aad41646249d", qb, StepsData.class, false);
                SyncManager.getInstance().syncSteps(holder2.activity.getApplicationContext(), list, false, null);
                return;
            }
            // A sleep session matches only if it starts at or after first and ends at or before
            // second, so a night that crosses either bound is left out; sessions and then their
            // intervals are queried and synced in two separate passes.
            case 3: {
                ActivityHolder2 holder3 = (ActivityHolder2) ((ItemHolder) target).owner;
                Context ctx = holder3.activity.getApplicationContext();
                QueryBuilder2 qb = new QueryBuilder2();
                qb.greaterOrEqual(((Date) first).getTime(), "startDateTime");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "endDateTime");
                qb.orderBy("endDateTime");
                ArrayList list = ContentProviderDB.queryList(ctx, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", qb, SleepData.class, false);
                SyncManager.getInstance().syncSleep(holder3.activity.getApplicationContext(), list, false);
                ctx = holder3.activity.getApplicationContext();
                qb = new QueryBuilder2();
                qb.greaterOrEqual(((Date) first).getTime(), "startDateTime");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "endDateTime");
                // Intervals are ordered by start time, while the sessions above are ordered by end
                // time.
                qb.orderBy("startDateTime");
                list = ContentProviderDB.queryList(ctx, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);
                SyncManager.getInstance().syncSleepIntervals(holder3.activity.getApplicationContext(), list, false, null);
                return;
            }
            // Heart rows are matched on a single timestamp column in the same inclusive range and
            // synced in time order.
            case 4: {
                ActivityHolder2 holder4 = (ActivityHolder2) ((ItemHolder) target).owner;
                Context ctx = holder4.activity.getApplicationContext();
                QueryBuilder2 qb = new QueryBuilder2();
                qb.greaterOrEqual(((Date) first).getTime(), "timestamp");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "timestamp");
                qb.orderBy("timestamp");
                ArrayList list = ContentProviderDB.queryList(ctx, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", qb, HeartMonitorData.class, false);
                SyncManager.getInstance().syncHeart(holder4.activity.getApplicationContext(), list, false, null);
                return;
            }
            // Same inclusive timestamp range as heart, applied to SpO2 readings.
            case 5: {
                ActivityHolder2 holder5 = (ActivityHolder2) ((ItemHolder) target).owner;
                Context ctx = holder5.activity.getApplicationContext();
                QueryBuilder2 qb = new QueryBuilder2();
                qb.greaterOrEqual(((Date) first).getTime(), "timestamp");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "timestamp");
                qb.orderBy("timestamp");
                ArrayList list = ContentProviderDB.queryList(ctx, "769f2a05-9ccb-4983-bd11-30ea9a219fab", qb, Spo2Data.class, false);
                SyncManager.getInstance().syncSpo2(holder5.activity.getApplicationContext(), list, false, null);
                return;
            }
            // Same inclusive timestamp range, applied to stress readings.
            case 6: {
                ActivityHolder2 holder6 = (ActivityHolder2) ((ItemHolder) target).owner;
                Context ctx = holder6.activity.getApplicationContext();
                QueryBuilder2 qb = new QueryBuilder2();
                qb.greaterOrEqual(((Date) first).getTime(), "timestamp");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "timestamp");
                qb.orderBy("timestamp");
                ArrayList list = ContentProviderDB.queryList(ctx, "001c6c78-66c4-4bc0-bc99-b15f029f4381", qb, StressData.class, false);
                SyncManager.getInstance().syncStress(holder6.activity.getApplicationContext(), list, false, null);
                return;
            }
            // Same inclusive timestamp range, applied to weight entries and synced through
            // syncWeights.
            case 7: {
                ActivityHolder2 holder7 = (ActivityHolder2) ((ItemHolder) target).owner;
                Context ctx = holder7.activity.getApplicationContext();
                QueryBuilder2 qb = new QueryBuilder2();
                qb.greaterOrEqual(((Date) first).getTime(), "timestamp");
                qb.and();
                qb.lessOrEqual(((Date) second).getTime(), "timestamp");
                qb.orderBy("timestamp");
                ArrayList list = ContentProviderDB.queryList(ctx, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
                SyncManager.getInstance().syncWeights(holder7.activity.getApplicationContext(), list, false, null);
                return;
            }
            // Both requests use OkHttp's blocking execute, so this kind must run off the main
            // thread; the result is then posted back through the fragment's handler.
            case 8: {
                BaseFragment fragment = (BaseFragment) target;
                // After one attempt games is set even when the list is empty, so a failed fetch is
                // not retried while the static field keeps that empty list.
                if (BaseFragment.games == null) {
                    Context context = fragment.getContext();
                    ArrayList gameList = new ArrayList<>();
                    UserPreferences.getInstance(context);

                    // The request URL is the string from IdGenerator(24), an id parameter built
                    // from a fixed byte array, and the device's language code as lang.
                    String url = new StringBuilder(new IdGenerator(24).toString()).append("?id=").append(new String(new byte[]{81, 99, 81, 106, 115, 114, 54, 107, 76})).append("&lang=").append(Locale.getDefault().getLanguage()).toString();
                    OkHttpClient httpClient = new OkHttpClient();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.get();
                    Request httpRequest = requestBuilder.build();

                    // try-with-resources closes the response, and with it the body, on every path
                    // out of the block.
                    try (Response httpResponse = httpClient.newCall(httpRequest).execute()) {
                        ResponseBody body = httpResponse.body();
                        // The body bytes are read before the status is checked; a failed status or
                        // a missing body leaves the list empty.
                        byte[] content = body != null ? body.bytes() : null;
                        if (httpResponse.isSuccessful() && content != null) {
                            try {
                                String responseBodyResult = new String(content);
                                JSONObject responseObject = new JSONObject(responseBodyResult);
                                JSONArray gameArray = responseObject.getJSONArray("games");
                                // Any entry missing url, assets.cover, name, categories or
                                // gamePlays throws, and the catch below then discards the whole
                                // list, not just that entry.
                                for (int i = 0; i < gameArray.length(); i++) {
                                    JSONObject gameJObject = gameArray.getJSONObject(i);
                                    String gameUrl = gameJObject.getString("url");
                                    String gameImageUrl = gameJObject.getJSONObject("assets").getString("cover");
                                    JSONObject nameJObject = gameJObject.getJSONObject("name");
                                    Charset charset = CommonHelper.DEFAULT_CHARSET;
                                    // The name is the value under whichever key the name object's
                                    // iterator yields first; the category is element 0 of the
                                    // array under the first categories key.
                                    String gameNameTemp = nameJObject.getString(nameJObject.keys().next());
                                    JSONObject categoryJObject = gameJObject.getJSONObject("categories");
                                    String gameCategory = categoryJObject.getJSONArray(categoryJObject.keys().next()).getString(0);
                                    int gamePlays = gameJObject.getInt("gamePlays");

                                    Game game = new Game();
                                    game.category = gameCategory;
                                    game.url = GameUrlFormatter.format(gameUrl);
                                    game.coverUrl = gameImageUrl;
                                    game.name = gameNameTemp;
                                    game.plays = gamePlays;

                                    gameList.add(game);
                                }

                                // Sorting by Game's natural order and then reversing leaves the
                                // list in descending order of that comparison.
                                Collections.sort(gameList);
                                Collections.reverse(gameList);

                                // Keep only the 50 most played games
                                if (gameList.size() > 50) {
                                    // The first 50 are copied into a new list before clearing,
                                    // because subList is a view backed by gameList and clearing
                                    // gameList first would invalidate it.
                                    ArrayList gameListNew = new ArrayList<>(gameList.subList(0, 50));
                                    gameList.clear();
                                    gameList.addAll(gameListNew);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                gameList.clear();
                            }
                        } else {
                            gameList.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        gameList.clear();
                    }
                    BaseFragment.games = gameList;
                }
                // Unlike games, gameListResponse is assigned only after a successful parse, so
                // every failure leaves it null and the next run tries again.
                if (BaseFragment.gameListResponse == null) {
                    UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // Posts a token, the raw band source, the locale's language tag and the
                    // fragment's userId as form fields a, d, l and u.
                    formBuilder.add("a", TokenProvider.getToken());
                    formBuilder.add("d", String.valueOf(userPreferences.getBandSourceRaw()));
                    formBuilder.add("l", Locale.getDefault().toLanguageTag());
                    formBuilder.add("u", fragment.userId);
                    FormBody formParams = formBuilder.build();

                    // The endpoint path comes from a fixed byte array and is appended to the
                    // server base URL from AppConstants.
                    String suffix = new String(new byte[]{103, 97, 109, 101, 115, 47, 108, 105, 115, 116});
                    OkHttpClient httpClient = HttpClientFactory.createClient(20);
                    String requestUrl = AppConstants.getServerUrl().concat(suffix);
                    try {
                        Request httpRequest = HttpClientFactory.createPostRequest(requestUrl, formParams);
                        try (Response httpResponse = httpClient.newCall(httpRequest).execute()) {
                            if (httpResponse.isSuccessful()) {
                                ResponseBody responseBody = httpResponse.body();
                                if (responseBody != null) {
                                    try {
                                        String responseBodyResult = responseBody.string();
                                        BaseFragment.gameListResponse = new Gson().fromJson(responseBodyResult, GameListResponse.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A non-success status is turned into an exception so it reaches
                                // the outer catch, which only logs it.
                                throw new Exception("failed: " + httpResponse.code() + " " + httpResponse.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted whether or not either fetch worked, so GameListRunnable must cope with an
                // empty games list or a null gameListResponse.
                fragment.handler.post(new GameListRunnable(this, (ReplyCallback) first, (RecyclerView) second));
                return;
            }
            // Highlights a settings row so the user can find a feature; if the row is hidden, it
            // first tries to expand the section that holds it.
            case 13: {
                FeatureRowHolder clickHandler = (FeatureRowHolder) target;
                int viewClickId = clickHandler.expandButtonId;
                int viewShowId = clickHandler.collapseCardId;
                Activity activity = (Activity) first;
                View layout = (View) second;
                // Try to reveal the view first if it is currently hidden
                if (!layout.isShown()) {
                    // Plain activities and ButtonActivity expand by clicking the expand button,
                    // and only when both ids are set and the collapsible card exists and is GONE;
                    // any other ActivityRefHolder opens its more-options panel when either id is
                    // positive.
                    if (!(activity instanceof ActivityRefHolder) || (activity instanceof ButtonActivity)) {
                        if (viewClickId > 0 && viewShowId > 0 && activity.findViewById(viewShowId) != null && activity.findViewById(viewShowId).getVisibility() == View.GONE) {
                            activity.findViewById(viewClickId).performClick();
                        }
                    } else if (viewClickId > 0 || ((ActivityRefHolder) activity).moreOptionsId > 0) {
                        ((ActivityRefHolder) activity).openMoreOptions();
                    }
                }
                // Visibility is checked again after the expand attempt; isShown is false if the
                // view or any ancestor is not visible, and then the feature is reported as
                // unsupported.
                if (!layout.isShown()) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.band_feature_not_supported));
                } else {
                    layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.weight_result_yellow));
                    View scrollView = ViewUtils2.findScrollParent(layout);
                    if (scrollView != null) {
                        // The scroll is queued on the scroll parent rather than done now, so it
                        // runs after the current message, once the expanded layout has had a
                        // chance to update.
                        scrollView.post(new ScrollRunnable(scrollView, layout, 0));
                    }
                }
                return;
            }
            // Runs on the UI thread after kind 15 has copied the file; a null zipFile means the
            // copy failed.
            case 14: {
                File zipFile = (File) second;
                ImportBackupMiFitActivity activity = (ImportBackupMiFitActivity) ((DispatchRunnable) target).target;
                ProgressDialog progressDialog = (ProgressDialog) first;
                // The dialog is closed first so it never outlives this step, even when the
                // activity is already going away.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // If the activity is finishing or destroyed, the copied file is deleted so it is
                // not left in the cache directory with nothing to import it.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    if (zipFile != null) {
                        zipFile.delete();
                    }
                    return;
                }
                if (zipFile == null) {
                    new MaterialAlertDialogBuilder(activity)
                            .setTitle(R.string.settings_import_error_title)
                            .setMessage(R.string.settings_import_error_hint)
                            .setPositiveButton(android.R.string.ok, null).show();
                } else {
                    // Only the file name is returned, so the caller must look for the file in this
                    // activity's cache directory; the date range, password and the five import
                    // switches travel with it.
                    Intent intent = new Intent();
                    intent.putExtra("importFileName", zipFile.getName());
                    intent.putExtra("importDateStart", activity.dateStart);
                    intent.putExtra("importDateEnd", activity.dateEnd);
                    intent.putExtra("password", activity.password);
                    intent.putExtra("importSteps", ((CompoundButton) activity.findViewById(R.id.switchImportSteps)).isChecked());
                    intent.putExtra("importSleep", ((CompoundButton) activity.findViewById(R.id.switchImportSleep)).isChecked());
                    intent.putExtra("importWorkout", ((CompoundButton) activity.findViewById(R.id.switchImportWorkout)).isChecked());
                    intent.putExtra("importHeart", ((CompoundButton) activity.findViewById(R.id.switchImportHeart)).isChecked());
                    intent.putExtra("importWeight", ((CompoundButton) activity.findViewById(R.id.switchImportWeight)).isChecked());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return;
            }
            // Runs off the UI thread to copy the picked Uri into the cache directory, then passes
            // this as the outer object so kind 14 can reach the activity through target.target.
            case 15: {
                ImportBackupMiFitActivity activity = (ImportBackupMiFitActivity) target;
                File backupFile = FileUtils.copyUriToDir(activity, (Uri) first, activity.getCacheDir());
                activity.runOnUiThread(new DispatchRunnable(14, this, (ProgressDialog) second, backupFile));
                return;
            }
            // Closes the progress dialog and opens the email chooser as a new task, without
            // checking whether the activity is still alive.
            case 17: {
                Activity activity = (Activity) first;
                ProgressDialog progressDialog = (ProgressDialog) second;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Intent chooser = Intent.createChooser((Intent) target, activity.getString(R.string.support_write_email));
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(chooser);
                return;
            }
            // Same as kind 17, but nothing happens at all, not even closing the dialog, once the
            // activity is finishing or destroyed.
            case 18: {
                ProgressDialog progressDialog = (ProgressDialog) second;
                HelpCenterActivity activity = (HelpCenterActivity) first;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent chooser = Intent.createChooser((Intent) target, activity.getString(R.string.support_write_email));
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(chooser);
                }
                return;
            }
            // Target is the kind-21 runnable, whose own target is the AlexaFragment whose record
            // buttons are refreshed for the given view and trigger.
            case 20:
                ((AlexaFragment) ((DispatchRunnable) target).target).updateRecordButtons((View) first, (CustomTrigger) second);
                return;
            // Moves the button update onto the main looper, since views may only be changed from
            // the main thread.
            case 21:
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(20, this, (View) first, (CustomTrigger) second));
                return;
            // Sets the label to the button setting's display name, resolved through the holder
            // view's context.
            case 24:
                ((TextView) first).setText(((ButtonSetting) second).getDisplayName(((ViewHolderRef) target).view.getContext()));
                return;
            // Adds a GPS point to the chart fragment's session.
            case 25:
                ((ChartFragment) target).sessionManager.addPoint((Context) first, (GeoPoint) second);
                return;
            // Clears the bar chart and hides the given view, unless the fragment is detached or
            // being removed, when the views may no longer be valid.
            case 26: {
                ChartFragment chartFragment = (ChartFragment) ((ChartRefreshTask) target).source;
                if (chartFragment.isDetached() || chartFragment.isRemoving()) {
                    return;
                }
                ((BarChart) first).setData(new BarData());
                ((View) second).setVisibility(View.GONE);
                return;
            }
            // Recalculates the workout distance; if the speed unit setting is 2 it also counts
            // steps in the last minute, and then posts the heart data, the view and that step
            // count to the handler given as first.
            case 27: {
                ChartFragment chartFragment = (ChartFragment) target;
                Workout workout = chartFragment.workout;
                // With no workout loaded, nothing is posted to the handler.
                if (workout != null) {
                    workout.calcDistance(chartFragment.getContext(), true);
                    UserPreferences userPreferences = UserPreferences.getInstance(chartFragment.getContext());
                    if (userPreferences.getWorkoutSpeedUnit(false) == 2) {
                        WorkoutHelper activityProvider = WorkoutHelper.getInstance();
                        Context ctx = chartFragment.getContext();
                        long currentTime = new Date().getTime();
                        steps = WorkoutHelper.getStepsLastMinute(ctx, currentTime);
                    }
                    HeartMonitorData heartMonitorData = BatteryInfo.getHeartMonitorData(chartFragment.getContext());
                    ((Handler) first).post(new BackgroundTask2(this, heartMonitorData, (View) second, steps, 2));
                }
                return;
            }
            // Same as kind 25, adding the point to a HeartWorkoutsFragment's session instead.
            case 28:
                ((HeartWorkoutsFragment) target).sessionManager.addPoint((Context) first, (GeoPoint) second);
                return;
            // Covers every kind without its own case; it mirrors kind 26 for a
            // HeartWorkoutsFragment, and the casts fail if another kind reaches it with a
            // different target.
            default: {
                HeartWorkoutsFragment chartFragment = (HeartWorkoutsFragment) ((ChartRefreshTask) target).source;
                if (chartFragment.isDetached() || chartFragment.isRemoving()) {
                    return;
                }
                ((BarChart) first).setData(new BarData());
                ((View) second).setVisibility(View.GONE);
                return;
            }
        }
    }
}
