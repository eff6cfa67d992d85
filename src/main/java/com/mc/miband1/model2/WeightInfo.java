package com.mc.miband1.model2;

/**
 * The body composition figures of one weight measurement, kept as JSON in the weight's note: the
 * values a scale or an import supplied (0 when none), and the profile the measurement belongs to.
 */
public class WeightInfo {
    public float bmi;
    public float bodyFat;
    public float bodyWater;
    public float bodyMuscle;
    public float bodyBone;
    public float visceralFat;
    public float protein;
    public float lbmCoefficient;
    public int bmr;
    public int bodyAge;
    public int profileId;

    /** Takes over the figures the measurement supplied; zeros leave the stored ones. */
    public void applyInfo(unnamed.WeightMeasurement measurement) {
        if (measurement.bodyFat > 0) bodyFat = measurement.bodyFat;
        if (measurement.bodyWater > 0) bodyWater = measurement.bodyWater;
        if (measurement.bodyMuscle > 0) bodyMuscle = measurement.bodyMuscle;
        if (measurement.bodyBone > 0) bodyBone = measurement.bodyBone;
        if (measurement.visceralFat > 0) visceralFat = measurement.visceralFat;
    }

    public float getBodyFatPercent() {
        return bodyFat;
    }

    public void setFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setWater(float bodyWater) {
        this.bodyWater = bodyWater;
    }

    public void setMuscle(float bodyMuscle) {
        this.bodyMuscle = bodyMuscle;
    }

    public void setBone(float bodyBone) {
        this.bodyBone = bodyBone;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setLbmCoefficient(float lbmCoefficient) {
        this.lbmCoefficient = lbmCoefficient;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }
}
