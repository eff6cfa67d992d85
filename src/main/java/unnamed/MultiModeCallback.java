package unnamed;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.ButtonItem;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.button.IFTTTWebhookActivity;
import com.mc.miband1.ui.helper.ValueChangeListener;

import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A callback serving several unrelated listener interfaces.
 * The "kind" field selects which behaviour a call takes.
 */
public final class MultiModeCallback implements
    okhttp3.Callback, OnChartValueSelectedListener, ValueChangeListener,
    DurationListener, PermissionCallback, ActionListener,
    CompletionListener, ItemListener,
    OnApplyWindowInsetsListener
{

    public Object field1; // Field meanings depend on kind
    public final Object field2;
    /**
     * kind is fixed at construction and every listener method switches on it. A call with a kind
     * that matches no case runs that method's default branch, which casts the fields to that
     * branch's types.
     */
    public final int kind;

  /**
   * Kind 16. Both fields start as empty insertion-ordered sets, and hasEnabledItem reads field2 as
   * a set of ToggleItem.
   */
  public MultiModeCallback()
    {
        field1 = new java.util.LinkedHashSet<>();
        field2 = new java.util.LinkedHashSet<>();
        kind = 16;
    }

    /**
     * flag is not stored. Only kind and the two fields are kept.
     */
    public MultiModeCallback(Object first, Object second, boolean flag, int kind)
    {
        this.kind = kind;
        field2 = second;
        field1 = first;
    }

    /**
     * Kind 27. field2 records the thread that constructed the callback, not the thread that later
     * invokes it.
     */
    public MultiModeCallback(Object value)
    {
        kind = 27;
        field1 = value;
        field2 = Thread.currentThread();
    }

    /**
     * Note the argument order. second goes to field2 and first goes to field1, which is reversed
     * from the four-argument constructor.
     */
    public MultiModeCallback(int kind, Object second, Object first)
    {
        this.kind = kind;
        field1 = first;
        field2 = second;
    }

    /**
     * Kind 20 leaves field1 null, so toString prints "[ ] null" until field1 is set.
     */
    public MultiModeCallback(TransformOwner owner)
    {
        kind = 20;
        field2 = owner;
    }

    /**
     * task is not stored. onFinished builds a new ProgressDismissTask from field1 and field2.
     */
    public MultiModeCallback(ProgressDismissTask task, Activity activity, ProgressDialog dialog)
    {
        kind = 18;
        field1 = activity;
        field2 = dialog;
    }

    /**
     * Kind 29. The Rect in field1 is reused as scratch on every insets pass, so passes must not
     * overlap.
     */
    public MultiModeCallback(InsetsLayout layout)
    {
        kind = 29;
        field2 = layout;
        field1 = new Rect();
    }

    private void doNothing()
    {
    }

    private void skip()
    {
    }

    private void ignore()
    {
    }

    private void idle()
    {
    }

  /**
   * Kinds 17, 21, 22 and 23 log the exception and then report failure in their own way. Every
   * other kind goes to runOnMainThread.
   */
  @Override
    public void onFailure(Call call,
                  IOException e)
    {
        switch(kind)
        {
            case 17 :
              {
                  e.printStackTrace();

                  // Status 0 means no response was received. onResponse posts 1 when decoding
                  // fails and 2 for an unsuccessful or bodiless response.
                  new Handler(Looper.getMainLooper())
                    .post(new StatusRunnable(this, 0));
                  return;
              }
            case 21 :
              {
                  e.printStackTrace();
                  // Code 0 and a null body mean there was no HTTP reply. onResponse passes the
                  // real code and body bytes instead.
                  RequestTracker.reportFailure((Context) field1, 0, null);
                  return;
              }
            // -1 is the same generic failure result that onResponse gives for unparseable or
            // unexpected replies.
            case 22 :
              {
                  e.printStackTrace();
                    ((BaseInterface)field1).onResult(-1, null);
                  return;
              }
            // A null result means failure, matching onResponse.
            case 23:
            {
                e.printStackTrace();
                ((IntResultCallback)field1).onResult(null);
                return;
            }
            // Download kinds treat a transport failure the same way as an unsuccessful response.
            default :
              {
                  runOnMainThread();
                  return;
              }
        }  // switch
    } // onFailure

  @Override
    public void onValueChanged(final int index)
    {
        ((ButtonItem)field1).setValue(index);
        // field2 must hold a FragmentHolder whose fragment is a ButtonsFragment.
        final ButtonsFragment fragment = (ButtonsFragment)((FragmentHolder)field2).fragment;
        final UserPreferences userPreferences
                = UserPreferences.getInstance(fragment.getContext());
        userPreferences.savePreferences(fragment.getContext());
        final PreferenceStore buttonState = PreferenceStore.INSTANCE;
        final Context context = fragment.getContext();
        buttonState.getClass();
        // The notice shows only while this flag is unset. Setting it right after showing means it
        // appears once.
        if (!PreferenceStore.isFlagSet(context,
            "a3efb6c5-aa31-44da-9a48-d46852a52309"))
        {
            DialogUtils.showToast(
                    fragment.getContext(),
                    "New Buttons app >= 1.0.6 required on the smartwatch");
            PreferenceStore.setFlag(fragment.getContext(),
                    "a3efb6c5-aa31-44da-9a48-d46852a52309",
                    true);
        }
    }

  /**
   * Returns true if any ToggleItem in field2 is enabled, and false for an empty set. field2 must
   * be a LinkedHashSet of ToggleItem.
   */
  public boolean hasEnabledItem()
  {
    for (ToggleItem someNotif : (LinkedHashSet<ToggleItem>) field2)
    {
      if (someNotif.enabled)
      {
        return true;
      }
    }

    return false;
  }

    /**
     * Shared by every download failure path. It posts DeferredRunnable with code 29 to the main
     * looper.
     */
    public void runOnMainThread()
    {
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(this, 29));
    }

  /**
   * Every kind lets the call proceed unchanged.
   */
  @Override
    public void onRequest(final RequestHandle call)
    {
        switch(kind)
        {
            case 10 :
            {
                call.proceed();
                return;
            }
            default :
            {
                call.proceed();
                return;
            }
        }  // switch
    }

  /**
   * success is ignored. The dialog in field2 is handed to a ProgressDismissTask on the UI thread
   * of the activity in field1, whatever the outcome.
   */
  @Override
    public void onFinished(final boolean success)
    {
        final Activity activity = (Activity) field1;
        UiUtils.runOnActivityUi(activity,
                new ProgressDismissTask(this, (ProgressDialog) field2, activity));
    }

  /**
   * The work is queued on the executor in field2 rather than run on the caller's thread.
   */
  @Override
    public void onItemsRequested(final LinkedList list, final RequestHandle handle)
    {
        ((SerialExecutor) field2).execute(new ActionRunnable2(11, this, list, handle));
    }

  /**
   * Every kind runs the PendingAction in field1.
   */
  @Override
    public void onComplete()
    {
        switch(kind)
        {
            case 10 :
            {
                ((Runnable)field1).run();
                return;
            }
          default :
            {
                ((Runnable)field1).run();
                return;
            }
        }
    }

    /**
     * Each child gets the insets independently. The parent then receives, per side, the smallest
     * inset any child left unconsumed. Example: top inset 48, where one child returns 0 and
     * another returns 48, gives top 0.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view,
                                                  WindowInsetsCompat insets)
    {
        InsetsLayout dp = (InsetsLayout) field2;
        // The layout's own handling runs first. If it consumed everything, nothing is passed to
        // the children.
        final WindowInsetsCompat defaultInsets
                = ViewCompat.onApplyWindowInsets(view, insets);
        if (defaultInsets.isConsumed())
        {
            return defaultInsets;
        }

        // Starts from the full insets so the minimum over children can only shrink them. With no
        // children the insets pass through unchanged.
        final Rect temp = (Rect)field1;
        temp.left = defaultInsets.getSystemWindowInsetLeft();
        temp.top = defaultInsets.getSystemWindowInsetTop();
        temp.right = defaultInsets.getSystemWindowInsetRight();
        temp.bottom = defaultInsets.getSystemWindowInsetBottom();

        for (int i = 0, count = dp.getChildCount(); i < count; i++)
        {
            // Each child sees the same original insets, not what an earlier sibling left, so
            // siblings do not affect each other.
            final WindowInsetsCompat childInsets
                    = ViewCompat.dispatchApplyWindowInsets(
                            dp.getChildAt(i), defaultInsets);
            temp.left = Math.min(childInsets.getSystemWindowInsetLeft(),
                    temp.left);
            temp.top = Math.min(childInsets.getSystemWindowInsetTop(),
                    temp.top);
            temp.right = Math.min(childInsets.getSystemWindowInsetRight(),
                    temp.right);
            temp.bottom = Math.min(childInsets.getSystemWindowInsetBottom(),
                    temp.bottom);
        }
        return defaultInsets.replaceSystemWindowInsets(
                temp.left, temp.top, temp.right, temp.bottom);
    }

    @Override
    public void onNothingSelected()
    {
    }

    @Override
    public void onValueSelected(final Entry entry, final Highlight highlight)
    {
        switch(kind)
        {
            case 1 :
            {
              final DataListUtils This = (DataListUtils)field2;
              // Entries whose payload is not HeartMonitorData are ignored.
              if (entry.getData() instanceof HeartMonitorData)
              {
                  final HeartMonitorData data = (HeartMonitorData)entry.getData();
                  String text;

                  // The chart tag must be non-null. The tag "average" selects the averaged text
                  // with optional max and min, and any other tag shows the single measured value.
                  if (((LineChart)field1).getTag().toString().equals("average"))
                  {
                      text = data.getDateTimeShort(This.getContext())
                              + " " +
                              This.getString(R.string.main_heart_monitor_toast_average)
                              + " " + data.getIntensity();
                      // Max and min are appended only when positive. Example: average 72, max 95,
                      // min 0 gives "... 72 - <maximum> 95".
                      if (data.getIntensityMax() > 0)
                      {
                          text = text + " - " + This.getString(R.string.maximum)
                                  + " " + data.getIntensityMax();
                      }
                      if (data.getIntensityMin() > 0)
                      {
                          text = text + " - " + This.getString(R.string.minimum)
                                  + " " + data.getIntensityMin();
                      }
                  }
                  else
                  {
                      text = data.getDateTimeShort(This.getContext())
                              + " " +
                              This.getString(R.string.main_heart_monitor_toast_measured)
                              + " " + data.getIntensity();
                  }

                  final StatusBanner banner = This.banner;
                  // The banner may be null, in which case the text is dropped.
                  if (banner != null)
                  {
                      banner.show(0, text);
                  }
              }

              return;
            }
            case 13:
                if (entry.getData() instanceof StepsInterval)
                {
                    StepsInterval five = (StepsInterval) entry.getData();
                    StatusBanner snackbar = ((SettingsOwner) field2).banner;
                    if (snackbar != null)
                    {
                        Context ctx = (Context) field1;
                        // field1 is a Context here, not a chart. One format is used for both ends
                        // of the interval.
                        Format format = CommonHelper.getTimeFormat(3, ctx);
                        // Builds "<start> - <end>" followed by two spaces before the step count
                        // label.
                        StringBuilder data = new StringBuilder()
                                .append(format.format(Long.valueOf(five.startTime)))
                                .append(" - ")
                                .append(format.format(Long.valueOf(five.endTime)))
                                .append("  ");
                        snackbar.show(0, LabelFormatter.appendLabel(five.steps,
                                R.string.steps, ctx, " ", data));
                    }
                }
                return;

            case 14: {
                // The label is chosen from the chart tag before the payload type is checked.
                final boolean average
                        = ((LineChart)field1).getTag().toString().equals("average");
                final WeightFragment This = (WeightFragment) field2;
                final String things = average
                        ? This.getString(R.string.main_heart_monitor_toast_average)
                        : This.getString(R.string.main_heart_monitor_toast_measured);
                // Nothing is shown unless the payload is a Weight and a banner exists.
                if (entry.getData() instanceof Weight && This.banner != null)
                {
                    final Weight data = (Weight) entry.getData();

                    final String text = data.getDateTimeShort(This.getContext()) + " " +
                            things + " " + data.getValueFormatted();
                    This.banner.show(0, text);
                }

                return;
            }
            default : {
                Context ctx = (Context) field1;
                final LicenseChecker This = new LicenseChecker();
                final HeartRateFragment fragment = (HeartRateFragment) field2;
                final MessageTarget notif_box = fragment.messageTarget;
                // For this license status a pro-only message replaces the value.
                if (This.getStatus(fragment.getContext()) == LicenseChecker.statusCode(115)) {
                    if (notif_box != null)
                    {
                        ((MessageBanner) notif_box).show(-1, ctx.getString(R.string.pro_only));
                    }
                }
                else
                {
                    // A null payload is ignored. Any other payload is assumed to be
                    // HeartMonitorData.
                    final HeartMonitorData data = (HeartMonitorData) entry.getData();
                    if(data != null && notif_box != null)
                    {
                        String timeShort = data.getTime(fragment.getContext());
                        int n = data.getIntensity();
                        // Example: time "10:15" and intensity 72 give "10:15 - 72 " followed by
                        // the bpm label.
                        String text = QueryFactory.appendStringTo(ctx, R.string.heart_bpm,
                                new StringBuilder().append(timeShort).append(" - ")
                                        .append(n).append(" "));
                        ((MessageBanner) notif_box).show(0, text);
                    }
                }

                return;
            }
        }

    } // onValueSelected

    /**
     * Each kind opens a different activity carrying the button's stored action. Kind 8 uses a
     * different extra key from the others.
     */
    @Override
    public void onButtonSelected(final ButtonItem button)
    {
        switch (kind)
        {
            case 6:
            {
                final Fragment fragment = ((QrCodeButtonHandler) field2).fragment;
                final Intent intent = new Intent(fragment.getContext(), ButtonQrCodeActivity.class);
                // The receiving activity must read the action under this same key.
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                        ((UserPreferences) field1).getButtonAction(button.getId()));
                fragment.startActivity(intent);
                return;
            }
            case 7:
            {
                final Fragment fragment = ((SendMessageButtonHandler) field2).fragment;
                final Intent intent = new Intent(fragment.getContext(), ButtonSendMessageActivity.class);
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                        ((UserPreferences) field1).getButtonAction(button.getId()));
                fragment.startActivity(intent);
                return;
            }
            case 8:
            {
                final Fragment fragment = ((AlexaButtonHandler) field2).fragment;
                final Intent intent = new Intent(fragment.getContext(), AlexaRoutineActivity.class);
                intent.putExtra("alexa",
                        ((UserPreferences) field1).getButtonAction(button.getId()));
                fragment.startActivity(intent);
                return;
            }
            default:
            {
                final Fragment fragment = ((WebhookButtonHandler) field2).fragment;
                final Intent intent = new Intent(fragment.getContext(), IFTTTWebhookActivity.class);
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                        ((UserPreferences) field1).getButtonAction(button.getId()));
                fragment.startActivity(intent);
                return;
            }
        }
    }

    // Values below 10 seconds are replaced by 10 after a warning.
    @Override
    public void onDurationSet(final int hours, final int minutes, final int seconds)
    {
        // Fallback used when the entered total is under 10.
        int duration = 10;
        // Kinds 2 and 4 set the main timer, and kind 3 and the default set the rest timer. Kinds 2
        // and 3 take their fragment from WorkoutTimerDialog, and 4 and the default from
        // WorkoutTimerSheet.
        switch (kind)
        {
            case 2:
            {
                final Fragment fragment = ((WorkoutTimerDialog) field2).fragment;
                final int total = MathUtils.mulAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10)
                {
                    Toast.makeText(fragment.getContext(),
                            R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    duration = total;
                }
                ((EditText) field1).setText(CommonHelper.formatDuration(duration, fragment.getContext()));
                final UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setWorkoutAssistanceTimer(duration);
                userPreferences.savePreferences(fragment.getContext());
                // Sent after saving, so any receiver that reloads preferences sees the new timer.
                CommonHelper.sendInternalAction(fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
                return;
            }
            case 3:
            {
                final Fragment fragment = ((WorkoutTimerDialog) field2).fragment;
                final int total = MathUtils.mulAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10)
                {
                    Toast.makeText(fragment.getContext(),
                            R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    duration = total;
                }
                ((EditText) field1).setText(CommonHelper.formatDuration(duration, fragment.getContext()));
                final UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setWorkoutAssistanceRestTimer(duration);
                userPreferences.savePreferences(fragment.getContext());
                CommonHelper.sendInternalAction(fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
                return;
            }
            case 4:
            {
                final Fragment fragment = ((WorkoutTimerSheet) field2).fragment;
                final int total = MathUtils.mulAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10)
                {
                    Toast.makeText(fragment.getContext(),
                            R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    duration = total;
                }
                ((EditText) field1).setText(CommonHelper.formatDuration(duration, fragment.getContext()));
                final UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setWorkoutAssistanceTimer(duration);
                userPreferences.savePreferences(fragment.getContext());
                CommonHelper.sendInternalAction(fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
                return;
            }
            default:
            {
                final Fragment fragment = ((WorkoutTimerSheet) field2).fragment;
                final int total = MathUtils.mulAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10)
                {
                    Toast.makeText(fragment.getContext(),
                            R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    duration = total;
                }
                ((EditText) field1).setText(CommonHelper.formatDuration(duration, fragment.getContext()));
                final UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setWorkoutAssistanceRestTimer(duration);
                userPreferences.savePreferences(fragment.getContext());
                CommonHelper.sendInternalAction(fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
                return;
            }
        }
    }

    @Override
    public void onPermissionDenied(final ToggleItem item)
    {
        switch (kind)
        {
            case 10:
            {
                final Fragment fragment = (Fragment) field2;
                // getContext() is null once the fragment is detached, and then no dialog is shown.
                if (fragment.getContext() != null)
                {
                    new MaterialAlertDialogBuilder(fragment.getContext())
                            .setTitle(fragment.getString(R.string.notice_alert_title))
                            .setMessage(R.string.permission_required_error)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(5)).show();
                }
                return;
            }
            default:
            {
                final Fragment fragment = (Fragment) field2;
                if (fragment.getContext() != null)
                {
                    new MaterialAlertDialogBuilder(fragment.getContext())
                            .setTitle(fragment.getString(R.string.notice_alert_title))
                            .setMessage(R.string.permission_required_error)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(8)).show();
                }
                return;
            }
        }
    }

    @Override
    public String toString()
    {
        switch (kind)
        {
            case 20:
            {
                // Kind 20 prints the nine values and then field1 itself. With no matrix it prints
                // "[ ] null".
                final Matrix3x3 matrix = (Matrix3x3) field1;
                String ret = "[ ";
                if (matrix != null)
                {
                    // values must hold at least 9 entries.
                    for (int i = 0; i < 9; i++)
                    {
                        ret = ret + ((Matrix3x3) field1).values[i] + " ";
                    }
                }
                return ret + "] " + field1;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Queued on the executor in field2 together with the other callback.
     */
    @Override
    public void onDelegate(final MultiModeCallback other)
    {
        ((SerialExecutor) field2).execute(new IndexedRunnable(8, this, other));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException
    {
        final Object owner = field2;
        switch (kind)
        {
            case 17:
            {
                final File file = (File) field1;
                final boolean successful = response.isSuccessful();
                final ResponseBody body = response.body();
                // A failed response or a missing body posts status 2 without touching the file.
                if (successful && body != null)
                {
                    // The file is fully written and closed before decoding, because decodeFile
                    // reads it from disk. A write IOException is not caught here and leaves
                    // onResponse.
                    try (Sink sink = Okio.sink(file);
                         BufferedSink bufferedSink = Okio.buffer(sink))
                    {
                        bufferedSink.writeAll(body.source());
                    }
                    try
                    {
                        // decodeFile returns null for undecodable data instead of throwing, so a
                        // null bitmap can reach the UI thread.
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        UiUtils.runOnActivityUi((NotificationIconsBuilderActivity) owner,
                                new IndexedRunnable(10, this, bitmap));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(new StatusRunnable(this, 1));
                    }
                }
                else
                {
                    new Handler(Looper.getMainLooper()).post(new StatusRunnable(this, 2));
                }
                return;
            }
            case 21:
            {
                // The body is read before checking success so that failure reports carry the
                // server's bytes. It stays null when there is no body.
                byte[] bytes = null;
                final ResponseBody body = response.body();
                if (body != null)
                {
                    bytes = body.bytes();
                }
                final int code = response.code();
                final boolean successful = response.isSuccessful();
                final RequestTracker tracker = (RequestTracker) owner;
                if (successful)
                {
                    // Only the first success time is kept. 0 means no success yet.
                    if (tracker.firstSuccessTime == 0L)
                    {
                        tracker.firstSuccessTime = System.currentTimeMillis();
                    }
                }
                else
                {
                    RequestTracker.reportFailure((Context) field1, code, bytes);
                }
                return;
            }
            case 22:
            {
                final Context context = (Context) owner;
                final BaseInterface listener = (BaseInterface) field1;
                try
                {
                    // A null body throws here and falls through to the -1 result.
                    final String s = response.body().string();
                    final UserPreferences userPreferences = UserPreferences.getInstance(context);
                    final JSONObject object = new JSONObject(s);
                    // Status 1 stores and broadcasts token count "t", then returns the first
                    // message of "m". Status -2 is passed through. Any other status, an empty "m",
                    // or a parse error ends in -1, even after tokens were stored.
                    final int status = object.getInt("s");
                    if (status == 1)
                    {
                        final int tokens = object.getInt("t");
                        userPreferences.setTokenCount(tokens);
                        final Intent intent = CommonHelper.createIntent(ServiceActions.COMMAND);
                        intent.putExtra("type", "505831bc-7474-4204-8ca4-f88ad6fe5a6b");
                        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", tokens);
                        BaseService.sendToService(context, intent);
                        // getJSONArray throws when "m" is absent, which also leads to -1.
                        final JSONArray jsonArray = object.getJSONArray("m");
                        if (jsonArray != null && jsonArray.length() > 0)
                        {
                            final String message = jsonArray.getString(0);
                            listener.onResult(status, message);
                            return;
                        }
                    }
                    else if (status == -2)
                    {
                        listener.onResult(-2, null);
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                listener.onResult(-1, null);
                return;
            }
            case 23:
            {
                final IntResultCallback callback = (IntResultCallback) field1;
                try
                {
                    final String s = response.body().string();
                    UserPreferences.getInstance((AiSettingsActivity) owner);
                    final JSONObject object = new JSONObject(s);
                    // Only status 1 yields the token count. Anything else, including a parse
                    // error, gives null.
                    if (object.getInt("s") == 1)
                    {
                        callback.onResult(object.getInt("t"));
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                callback.onResult(null);
                return;
            }
            default:
            {
                final File file = (File) field1;
                final boolean successful = response.isSuccessful();
                final ResponseBody body = response.body();
                if (successful && body != null)
                {
                    // A write failure takes the same path as an unsuccessful response.
                    try (Sink sink = Okio.sink(file);
                         BufferedSink bufferedSink = Okio.buffer(sink))
                    {
                        bufferedSink.writeAll(body.source());
                    }
                    catch (IOException e)
                    {
                        runOnMainThread();
                        return;
                    }
                    final String result;
                    try
                    {
                        // Processing runs on the calling thread and only its outcome is posted: 27
                        // carries the exception, 28 carries the result.
                        result = DownloadProcessor.process(
                                ((DownloadActivity) owner).getApplicationContext(), file);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(27, this, e));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new IndexedRunnable(28, this, result));
                }
                else
                {
                    runOnMainThread();
                }
                return;
            }
        }
    }

}
