package com.mc.miband1.ui.statisticsHealth.model;

/**
 * Statistics of a value over several days, for the health statistics screens: the smallest and
 * largest day, the sums of the main and secondary values and the number of days counted. The main
 * and secondary values shown are the daily averages.
 */
public class CompositeStatData {
    public final long timestamp;
    public double min;
    public double max;
    public double sum;
    public double secondarySum;
    public int count;

    public CompositeStatData(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStats(double min, double max, double sum, double secondarySum, int count) {
        this.min = min;
        this.max = max;
        this.sum = sum;
        this.secondarySum = secondarySum;
        this.count = count;
    }

    /** The average of the main value over the counted days; 0 when no day counted. */
    public int getMainValue() {
        return count == 0 ? 0 : (int) Math.round(sum / count);
    }

    /** The average of the secondary value over the counted days; 0 when no day counted. */
    public int getSecondaryValue() {
        return count == 0 ? 0 : (int) Math.round(secondarySum / count);
    }
}
