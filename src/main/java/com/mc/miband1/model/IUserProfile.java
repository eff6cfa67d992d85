/*
 * Contract for a user's body profile: age, gender flag, height, step length, body measurements,
 * weight and weight goal, the formula choices for weight metrics, and encoded user info bytes.
 */
package com.mc.miband1.model;

import android.content.Context;

public interface IUserProfile {

    int activityFactor();

    int getAge();

    int getAge(long time);

    int getBirthdayYear();

    boolean isGender();

    int getHeightCm();

    double getStepLength();

    boolean isStepLengthManual();

    int getWeightUnit();

    int getWeightKg();

    int getHipCm();

    int getNeckCm();

    double getWeightKgLast(Context context);

    int getWeightBMIFormula();

    int getWeightFatFormula();

    int getWeightLBMFormula();

    int getWeightWaterFormula();

    int getWaistCm();

    double getWeightGoalKg();

    byte[] getUserInfo(Context context);

}
