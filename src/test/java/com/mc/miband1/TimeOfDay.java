package com.mc.miband1;

import java.util.TimeZone;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs each test with the phone's clock at the given hour of the day, whenever the test runs: the
 * default time zone is set to the whole-hour offset at which the local time now reads that hour,
 * and set back after the test. Data a test stores at hours of today then lies in the past, and an
 * hour ago on today, as on a phone.
 */
public final class TimeOfDay implements TestRule {
    private final int hour;

    public TimeOfDay(int hour) {
        this.hour = hour;
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                TimeZone saved = TimeZone.getDefault();
                int utcHour = (int) (System.currentTimeMillis() / 3600000L % 24);
                int offset = Math.floorMod(hour - utcHour + 11, 24) - 11;
                TimeZone.setDefault(TimeZone.getTimeZone((offset < 0 ? "GMT-" : "GMT+") + Math.abs(offset)));
                try {
                    base.evaluate();
                } finally {
                    TimeZone.setDefault(saved);
                }
            }
        };
    }
}
