package unnamed;

/**
 * A remark about the latest nights of a sleep summary: type 0 a raised resting heart rate, 1 a low
 * efficiency on the last two nights, 2 a shifted mid-sleep time, 3 a sleep debt of the last week;
 * value is the amount (bpm, percent or minutes).
 */
public class Insight {
    public int type;
    public int value;
}
