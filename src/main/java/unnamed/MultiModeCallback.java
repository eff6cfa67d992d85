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
import com.mc.miband1.model.ButtonSetting;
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
 * Kinds the app creates: 0 (button action picker), 4 and 5 (workout timers), 12, 19 and 25 (plain
 * holders of target and holder) and 16 (permission sets). The HTTP, chart, button, insets and
 * matrix kinds were library or dead copies that nothing creates, and were dropped.
 */
public final class MultiModeCallback implements ValueChangeListener, DurationListener
{

    public Object target; // Field meanings depend on kind
    public final Object holder;
    /**
     * kind is fixed at construction and every listener method switches on it. A call with a kind
     * that matches no case runs that method's default branch, which casts the fields to that
     * branch's types.
     */
    public final int kind;

  /**
   * Kind 16. Both fields start as empty insertion-ordered sets, and hasEnabledItem reads holder as
   * a set of ToggleItem.
   */
  public MultiModeCallback()
    {
        target = new java.util.LinkedHashSet<>();
        holder = new java.util.LinkedHashSet<>();
        kind = 16;
    }

    /**
     * flag is not stored. Only kind and the two fields are kept.
     */
    public MultiModeCallback(Object first, Object second, boolean flag, int kind)
    {
        this.kind = kind;
        holder = second;
        target = first;
    }

    /**
     * Kind 27. holder records the thread that constructed the callback, not the thread that later
     * invokes it.
     */
    public MultiModeCallback(Object value)
    {
        kind = 27;
        target = value;
        holder = Thread.currentThread();
    }

    /**
     * Note the argument order. second goes to holder and first goes to target, which is reversed
     * from the four-argument constructor.
     */
    public MultiModeCallback(int kind, Object second, Object first)
    {
        this.kind = kind;
        target = first;
        holder = second;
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

  @Override
    public void onValueChanged(final int index)
    {
        // Kind 0: target is the music button whose action was picked, holder the handler of its
        // menu, whose source is the buttons page.
        ((ButtonSetting)target).setAction(index);
        final Fragment fragment = (Fragment)((SwitchCallbackHandler)holder).source;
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
   * Returns true if any ToggleItem in holder is enabled, and false for an empty set. holder must
   * be a LinkedHashSet of ToggleItem.
   */
  public boolean hasEnabledItem()
  {
    for (ToggleItem someNotif : (LinkedHashSet<ToggleItem>) holder)
    {
      if (someNotif.enabled)
      {
        return true;
      }
    }

    return false;
  }

    // Values below 10 seconds are replaced by 10 after a warning.
    @Override
    public void onDurationSet(final int hours, final int minutes, final int seconds)
    {
        // Fallback used when the entered total is under 10.
        int duration = 10;
        // Kind 4 sets the first workout timer and the default (kind 5) the second one, the two
        // timers that ReminderClickListener opens the picker for. holder is that listener and
        // target the field showing the value.
        final Fragment fragment = ((ReminderClickListener) holder).fragment;
        final int total = hours * 3600 + minutes * 60 + seconds;
        if (total < 10)
        {
            Toast.makeText(fragment.getContext(),
                    R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
        }
        else
        {
            duration = total;
        }
        ((EditText) target).setText(CommonHelper.formatDuration(duration, fragment.getContext()));
        final UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        if (kind == 4)
        {
            userPreferences.setWorkoutAssistanceTimer(duration);
        }
        else
        {
            userPreferences.setWorkoutAssistanceTimerSecond(duration);
        }
        userPreferences.savePreferences(fragment.getContext());
        // Sent after saving, so any receiver that reloads preferences sees the new timer.
        CommonHelper.sendInternalAction(fragment.getContext(), "891926e7-6522-41ef-bb17-2633a3f5f0da");
    }
}
