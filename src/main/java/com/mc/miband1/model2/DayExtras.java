package com.mc.miband1.model2;

import com.mc.miband1.modelVirtual.PaiBean;

import unnamed.DayExtraData;

/**
 * The extra values of one day that DataDay keeps as JSON in its "more" column: the activity
 * counters, the heart rate figures of the night (the sleep heart request stores the average as
 * sleepHeartMin and the minimum as sleepHeartMax), the day's extra value and the period (cycle)
 * log of the day.
 */
public class DayExtras {
    private int primaryCounter;
    private int secondaryCounter;
    private int sleepHeartMin;
    private int sleepHeartMax;
    private DayExtraData extraData;
    /** The day's PAI figures, when the band sent them. */
    private PaiBean paiBean;

    /**
     * Period log: whether the day was logged at all, whether it lies in a period, and whether it
     * is the first or the last day of one; value is the logged intensity.
     */
    private boolean periodInfo;
    private boolean inPeriod;
    private boolean periodStart;
    private boolean lastPeriodDay;
    private int value;

    public void setPrimaryCounter(int primaryCounter) {
        this.primaryCounter = primaryCounter;
    }

    public void setSecondaryCounter(int secondaryCounter) {
        this.secondaryCounter = secondaryCounter;
    }

    public int getSleepHeartMin() {
        return sleepHeartMin;
    }

    public void setSleepHeartMin(int sleepHeartMin) {
        this.sleepHeartMin = sleepHeartMin;
    }

    public int getSleepHeartMax() {
        return sleepHeartMax;
    }

    public void setSleepHeartMax(int sleepHeartMax) {
        this.sleepHeartMax = sleepHeartMax;
    }

    public DayExtraData getExtraData() {
        return extraData;
    }

    public PaiBean getPaiBean() {
        return paiBean;
    }

    /** Keeps the PAI figures the band sent for this day. */
    public void merge(PaiBean pai) {
        this.paiBean = pai;
    }

    public boolean hasPeriodInfo() {
        return periodInfo;
    }

    public boolean isInPeriod() {
        return inPeriod;
    }

    public boolean isPeriodStart() {
        return periodStart;
    }

    public boolean isLastPeriodDay() {
        return lastPeriodDay;
    }

    public int getValue() {
        return value;
    }
}
