package com.mc.miband1.model;

import java.util.Comparator;

/**
 * Orders reminders by their time, earliest first.
 */
public class ReminderComparator implements Comparator<Reminder> {
    public ReminderComparator(UserPreferences preferences) {
    }

    @Override
    public int compare(Reminder a, Reminder b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
