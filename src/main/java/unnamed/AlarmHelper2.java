package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.alarms.WakeUpActivity;

import java.util.Locale;

/** The alarms page of the notification tabs; it also starts and stops the band's power nap. */
public class AlarmHelper2 extends BaseFragment {

    /** Bundle key of contentMode (the one every page with a preview mode uses), read back when the fragment is created again. */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    /** The host activity, when it shows the page's progress messages; kept while the page is attached. */
    public ActionCallback progressListener;

    public static AlarmHelper2 newInstance(int contentMode) {
        AlarmHelper2 fragment = new AlarmHelper2();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_MODE, contentMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }

    /** The request (and the editor's answer) of the smart alarm editor. */
    private static final int EDIT_ALARM = 10029;

    /** The slot (1 to 8) of the alarm whose editor is open. */
    public int editedSlot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_alarms, container, false);
    }

    /** The wake-up row and one row a smart alarm (1 and 2, up to 8 on bands with the second firmware); a tap opens its editor. */
    @Override
    public void onViewCreated(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        TextView wakeUp = view.findViewById(R.id.textViewWakeUp);
        wakeUp.setText(context.getString(R.string.wakeup) + " - "
                + UiUtils.formatTimeLocale(prefs.getWakeUpTime().getTimeInMillis(), Locale.getDefault()));
        wakeUp.setOnClickListener(v -> startActivity(new Intent(context, WakeUpActivity.class)));
        ViewGroup rows = view.findViewById(R.id.containerAlarms);
        rows.removeAllViews();
        int count = prefs.isV2Firmware() ? 8 : 2;
        for (int slot = 1; slot <= count; slot++) {
            final int alarmSlot = slot;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.textview_value, rows, false);
            row.setText(getAlarm(prefs, slot).getDescription(context, Locale.getDefault()), TextView.BufferType.SPANNABLE);
            row.setOnClickListener(v -> {
                editedSlot = alarmSlot;
                startActivityForResult(new Intent(context, SmartAlarmActivity.class).putExtra("alarm", alarmSlot), EDIT_ALARM);
            });
            rows.addView(row);
        }
    }

    /** An edited alarm goes to the band (through the service) and to the phone's alarm schedule. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        if (requestCode != EDIT_ALARM || resultCode != EDIT_ALARM || context == null) {
            return;
        }
        int alarmNumber = getAlarm(UserPreferences.getInstance(context), editedSlot).getAlarmNumber();
        Intent intent = CommonHelper.createInternalIntent("b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
        intent.putExtra("alarmNumber", alarmNumber);
        CommonHelper.sendInternalBroadcast(context, intent);
        com.mc.miband1.BaseService.scheduleSmartAlarm(context, alarmNumber);
        if (rootView != null) {
            onViewCreated(rootView);
        }
    }

    private static SmartAlarm getAlarm(UserPreferences prefs, int slot) {
        switch (slot) {
            case 2: return prefs.getSmartAlarm2();
            case 3: return prefs.getSmartAlarm3();
            case 4: return prefs.getSmartAlarm4();
            case 5: return prefs.getSmartAlarm5();
            case 6: return prefs.getSmartAlarm6();
            case 7: return prefs.getSmartAlarm7();
            case 8: return prefs.getSmartAlarm8();
            default: return prefs.getSmartAlarm1();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            progressListener = (ActionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        progressListener = null;
    }

    /** Asks the service to start a power nap on the band. */
    public static void startPowerNap(Context context) {
        CommonHelper.sendInternalBroadcast(context, CommonHelper.createInternalIntent("3e03d29c-f701-4738-8665-2883d16b58d4"));
    }

    /** Asks the service to end the power nap, on the band too. */
    public static void stopPowerNap(Context context) {
        CommonHelper.sendInternalBroadcast(context, CommonHelper.createInternalIntent("e60efbbd-90c9-4595-b941-7f022f66a8d3"));
    }
}
