package health;

/**
 * The band's activity summary of one day: PAI of the day and of the last seven days, the exercise
 * intensity, and the minutes spent in each heart rate zone.
 */
public class HealthSummary {
    public long timestamp;
    public float weekPai;
    public float pai;
    public float intensity;
    public float sedentary;
    public float light;
    public float moderate;
    public float vigorous;
    public float high;
    public float veryHigh;

    public long getTimestamp() {
        return timestamp;
    }

    public float getWeekPai() {
        return weekPai;
    }

    public float getPai() {
        return pai;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getSedentary() {
        return sedentary;
    }

    public float getLight() {
        return light;
    }

    public float getModerate() {
        return moderate;
    }

    public float getVigorous() {
        return vigorous;
    }

    public float getHigh() {
        return high;
    }

    public float getVeryHigh() {
        return veryHigh;
    }
}
