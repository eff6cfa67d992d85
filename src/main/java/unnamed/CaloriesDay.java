package unnamed;

/**
 * One day of the calories chart: the day's start (date) and its parts in kcal. The total is the
 * sum of the resting, steps and active parts.
 */
public final class CaloriesDay {
    public final long date;
    public final int restingCalories;
    public final int stepsCalories;
    public final int activeCalories;
    public final int totalCalories;

    public CaloriesDay(long date, int restingCalories, int stepsCalories, int activeCalories) {
        this.date = date;
        this.restingCalories = restingCalories;
        this.stepsCalories = stepsCalories;
        this.activeCalories = activeCalories;
        this.totalCalories = restingCalories + stepsCalories + activeCalories;
    }
}
