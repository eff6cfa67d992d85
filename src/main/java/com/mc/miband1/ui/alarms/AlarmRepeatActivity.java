package com.mc.miband1.ui.alarms;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The repeat-days texts of the alarm screens: the seven short weekday names from Monday on, in the
 * phone's language, the days on which the alarm repeats in bold (HTML).
 */
public class AlarmRepeatActivity {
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
