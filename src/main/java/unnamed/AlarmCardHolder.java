/*
 * Drives one home-list card that shows the wake-up time and three smart alarms, each with a switch
 * and a description read from UserPreferences. bind adds a click animation to the card and then
 * calls refresh. refresh rewrites every switch state, listener and text from the current
 * preferences, and it can run again at any time. scheduleAlarm resets updating, creates a new
 * wakeUpLatch and registers alarmReceiver. It then sends its broadcasts and starts AlarmRunnable,
 * handing this holder to both the receiver and the runnable.
 */
package unnamed;

import oa.AlarmSettings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.AlarmRepeatActivity;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class AlarmCardHolder extends HomeAdapter.BaseHolder {

    public static final int defaultFlags = 0;
    /**
     * Cleared at the start of every scheduleAlarm call.
     */
    public boolean updating;
    /**
     * Replaced by a new count-one latch on every scheduleAlarm call, so anything waiting on it
     * must read the field after that call.
     */
    public CountDownLatch wakeUpLatch;
    /**
     * One receiver instance is reused for every registration made in scheduleAlarm.
     */
    public final MultiActionReceiver alarmReceiver = new MultiActionReceiver(this, 1);

    public AlarmCardHolder(View v, WeakReference<Context> contextRef, DeviceCallback callback) {
        super(v, contextRef, callback);
    }

    @Override
    public final void bind() {
        // Nothing is bound when getContext yields null, so refresh never runs without a context.
        if (getContext() == null) return;
        animateClick(
            itemView,
            new ClickAction(this, 6)
        );
        refresh();
    }

    /**
     * The broadcast carrying alarmNumber and the background AlarmRunnable are sent and started on
     * every call; only the extra action depends on fromService and on the alarm's state.
     */
    public final void scheduleAlarm(int alarmNumber, boolean fromService) {
        updating = false;
        wakeUpLatch = new CountDownLatch(1);

        // Any exception from registering the receiver is swallowed, so the broadcasts and the
        // thread still go out even without the receiver.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
            ContextCompat.registerReceiver(
                getContext(),
                alarmReceiver,
                filter,
                AppConstants.broadcastPermission.get(),
                null,
                ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }

        // Only a call not coming from the service can send the extra action, and only when
        // preferences exist and alarmNumber resolves to an enabled alarm.
        boolean triggerAlarm = !fromService;
        if (triggerAlarm) {
            UserPreferences prefs = UserPreferences.getInstance(getContext());
            if (prefs != null) {
                AlarmSettings alarm = AlarmHelper.INSTANCE.getAlarm(prefs, alarmNumber);
                if (alarm != null && alarm.isEnabled()) {
                    CommonHelper.sendInternalAction(
                        getContext(),
                        "9f961ec4-c534-406e-9fc4-32c0314ecd96");
                }
            }
        }

        Intent intent = CommonHelper.createInternalIntent(
            "b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
        intent.putExtra("alarmNumber", alarmNumber);
        CommonHelper.sendInternalBroadcast(getContext(), intent);

        // AlarmRunnable runs off the calling thread and gets alarmNumber, fromService and this
        // holder.
        new Thread(new AlarmRunnable(alarmNumber, 1, this, fromService)).start();
    }

    public final void refresh() {
        Context context = getContext();
        if (context == null) return;

        UserPreferences prefs = UserPreferences.getInstance(getContext());

        CompoundButton wakeUpSwitch = itemView.findViewById(R.id.switchWakeUp);
        if (wakeUpSwitch != null) {
            // The listener is removed before setChecked so that setting the state from preferences
            // doesn't fire the toggle listener and write the same value back.
            wakeUpSwitch.setOnCheckedChangeListener(null);
            wakeUpSwitch.setChecked(prefs.checkWakeUpEnabled(false));
            wakeUpSwitch.setOnCheckedChangeListener(
                new PreferenceToggleListener(
                    this,
                    0
                )
            );
            // A tap on the switch's parent row is routed to a ButtonClickListener built on this
            // switch.
            forwardClickToParent(wakeUpSwitch);
        }

        // Unlike the wake-up views, the alarm switches and texts are used without null checks, so
        // the layout must contain all three rows.
        CompoundButton alarm1Switch = itemView.findViewById(R.id.switchSmartAlarm1);
        alarm1Switch.setOnCheckedChangeListener(null);
        alarm1Switch.setChecked(prefs.getSmartAlarm1().isEnabled());
        alarm1Switch.setOnCheckedChangeListener(
            new PreferenceToggleListener(
                this,
                1
            )
        );
        forwardClickToParent(alarm1Switch);

        CompoundButton alarm2Switch = itemView.findViewById(R.id.switchSmartAlarm2);
        alarm2Switch.setOnCheckedChangeListener(null);
        alarm2Switch.setChecked(prefs.getSmartAlarm2().isEnabled());
        alarm2Switch.setOnCheckedChangeListener(
            new PreferenceToggleListener(
                this,
                2
            )
        );
        forwardClickToParent(alarm2Switch);

        CompoundButton alarm3Switch = itemView.findViewById(R.id.switchSmartAlarm3);
        alarm3Switch.setOnCheckedChangeListener(null);
        alarm3Switch.setChecked(prefs.getSmartAlarm3().isEnabled());
        alarm3Switch.setOnCheckedChangeListener(
            new PreferenceToggleListener(
                this,
                3
            )
        );
        forwardClickToParent(alarm3Switch);

        TextView textWakeUp = itemView.findViewById(R.id.textViewWakeUp);
        if (textWakeUp != null) {
            String wakeUpText = AlarmRepeatActivity.getRepeatHtml(
                getContext(),
                prefs.isWakeUpRepeat(),
                prefs.isWakeUpRepeatMonday(),
                prefs.isWakeUpRepeatTuesday(),
                prefs.isWakeUpRepeatWednesday(),
                prefs.isWakeUpRepeatThursday(),
                prefs.isWakeUpRepeatFriday(),
                prefs.isWakeUpRepeatSaturday(),
                prefs.isWakeUpRepeatSunday()
            );
            Spanned spannedWakeUp;
            // The two-argument Html.fromHtml exists only from API 24 (N); older versions fall back
            // to the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannedWakeUp = Html.fromHtml(wakeUpText, 0);
            } else {
                spannedWakeUp = Html.fromHtml(wakeUpText);
            }
            // Builds "<wakeup label> - <formatted time> - " as plain text and then appends the
            // spanned repeat-days HTML, keeping its styling.
            textWakeUp.setText(
                TextUtils.concat(
                    context.getString(R.string.wakeup) + " - " +
                    UiUtils.formatTimeLocale(
                        prefs.getWakeUpTime().getTimeInMillis(),
                        Locale.getDefault()
                    ) +
                    " - ",
                    spannedWakeUp
                ),
                TextView.BufferType.SPANNABLE
            );
            textWakeUp.setOnClickListener(
                new ButtonClickListener(
                    wakeUpSwitch,
                    6
                )
            );
        }

        TextView textAlarm1 = itemView.findViewById(R.id.textViewAlarm1);
        textAlarm1.setText(
            prefs.getSmartAlarm1().getDescription(
                getContext(),
                Locale.getDefault()
            ),
            TextView.BufferType.SPANNABLE
        );
        textAlarm1.setOnClickListener(
            new ButtonClickListener(
                alarm1Switch,
                7
            )
        );

        TextView textAlarm2 = itemView.findViewById(R.id.textViewAlarm2);
        textAlarm2.setText(
            prefs.getSmartAlarm2().getDescription(
                getContext(),
                Locale.getDefault()
            ),
            TextView.BufferType.SPANNABLE
        );
        textAlarm2.setOnClickListener(
            new ButtonClickListener(
                alarm2Switch,
                3
            )
        );

        TextView textAlarm3 = itemView.findViewById(R.id.textViewAlarm3);
        textAlarm3.setText(
            prefs.getSmartAlarm3().getDescription(
                getContext(),
                Locale.getDefault()
            ),
            TextView.BufferType.SPANNABLE
        );
        textAlarm3.setOnClickListener(
            new ButtonClickListener(
                alarm3Switch,
                4
            )
        );

        // The third alarm row stays visible only when the preferences report isMiBand6.
        if (!prefs.isMiBand6()) {
            View alarm3Container = itemView.findViewById(R.id.containerAlarm3);
            if (alarm3Container != null) {
                alarm3Container.setVisibility(View.GONE);
            }
        }

        // Hide the wake-up row when its time is more than a week old.
        boolean hideWakeUp = System.currentTimeMillis() -
                prefs.getWakeUpTime().getTimeInMillis() > 604800000L;
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week; a wake-up time set 8 days ago differs by
        // 691200000 ms, which exceeds it, so the row is hidden.
        if (hideWakeUp) {
            View wakeUpContainer = itemView.findViewById(R.id.relativeWakeUp);
            if (wakeUpContainer != null) {
                wakeUpContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The row gets a click listener only when the switch's parent is a View.
     */
    public static void forwardClickToParent(CompoundButton switchWidget) {
        ViewParent parent = switchWidget.getParent();
        if (parent instanceof View) {
            ((View) parent).setOnClickListener(
                new ButtonClickListener(
                    switchWidget,
                    5
                )
            );
        }
    }
}
