package unnamed;

import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

/**
 * One day's share of a step range edit: the day's bounds, the part of the range that falls on
 * that day (both ends included), and the day's rows that remain once that part is taken out.
 */
public class StepsGroup {
    /** Start of the day. */
    public final long day;
    /** Last moment of the day, included. */
    public final long lastTime;
    public final long startTime;
    public final long endTime;
    public final ArrayList<StepsData> steps;

    public StepsGroup(long day, long lastTime, long startTime, long endTime, ArrayList<StepsData> steps) {
        this.day = day;
        this.lastTime = lastTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.steps = steps;
    }
}
