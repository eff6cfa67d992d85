package com.mc.miband1.ui.alarms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mc.miband1.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The repeat days picker of the alarm editor: it opens with the alarm's days ("days", the weekday
 * bitmask) and answers with the picked ones under the same extra. Also the repeat-days texts of the
 * alarm screens: the seven short weekday names from Monday on, in the phone's language, the days on
 * which the alarm repeats in bold (HTML).
 */
public class AlarmRepeatActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = DateFormatSymbols.getInstance().getWeekdays();
        String[] items = new String[WEEKDAYS.length];
        final boolean[] checked = new boolean[WEEKDAYS.length];
        int days = getIntent().getIntExtra("days", 0);
        for (int i = 0; i < WEEKDAYS.length; i++) {
            items[i] = names[WEEKDAYS[i]];
            checked[i] = (days & (1 << i)) != 0;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose)
                .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int picked = 0;
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            picked |= 1 << i;
                        }
                    }
                    setResult(RESULT_OK, new Intent().putExtra("days", picked));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    /** days is the weekday bitmask of the alarms: Monday 1, Tuesday 2, ... Sunday 64. */
    public static String getRepeatText(int days, Context context) {
        return getRepeatHtml(context, days != 0, (days & 1) != 0, (days & 2) != 0, (days & 4) != 0,
                (days & 8) != 0, (days & 16) != 0, (days & 32) != 0, (days & 64) != 0);
    }

    /** Without repeat no day is marked. */
    public static String getRepeatHtml(Context context, boolean repeat, boolean monday, boolean tuesday,
                                       boolean wednesday, boolean thursday, boolean friday,
                                       boolean saturday, boolean sunday) {
        boolean[] selected = {monday, tuesday, wednesday, thursday, friday, saturday, sunday};
        String[] names = DateFormatSymbols.getInstance(context.getResources().getConfiguration().getLocales().get(0)).getShortWeekdays();
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < WEEKDAYS.length; i++) {
            String name = TextUtils.htmlEncode(names[WEEKDAYS[i]]);
            parts.add(repeat && selected[i] ? "<b>" + name + "</b>" : name);
        }
        return TextUtils.join(" ", parts);
    }
}
