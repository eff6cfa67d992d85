/*
 * Fallback IUserProfile with fixed values: birth year 1990 unless the public field is changed,
 * height 175 cm, weight 70 kg, and an empty user info array. The remaining measurements, formula
 * choices and flags are zero or false.
 */
package com.mc.miband1.model;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UserProfileEmpty implements IUserProfile {

    public int birthdayYear;

    public UserProfileEmpty() {
        birthdayYear = 1990;
    }

    @Override
    public int activityFactor() {
        return 0;
    }

    @Override
    public int getAge() {
        // Age is the current calendar year minus birthdayYear, ignoring month and day, so the
        // result can be one year too high before the birthday.
        int currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);
        return currentYear - birthdayYear;
    }

    @Override
    public int getBirthdayYear() {
        return birthdayYear;
    }

    @Override
    public byte[] getUserInfo(Context context) {
        // Returns a zero-length array rather than null.
        return new byte[0];
    }


    @Override
    public int getAge(long time) {
        // The time argument is not used; the result equals getAge(), based on the current year
        // rather than the year of that time.
        int currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);
        return currentYear - birthdayYear;
    }

    @Override
    public int getHeightCm() {
        return 175;
    }

    @Override
    public int getHipCm() {
        return 0;
    }

    @Override
    public int getNeckCm() {
        return 0;
    }

    @Override
    public double getStepLength() {
        return 0;
    }

    @Override
    public int getWaistCm() {
        return 0;
    }

    @Override
    public int getWeightBMIFormula() {
        return 0;
    }

    @Override
    public int getWeightFatFormula() {
        return 0;
    }

    @Override
    public double getWeightGoalKg() {
        return 0;
    }

    @Override
    public int getWeightKg() {
        return 70;
    }

    @Override
    public double getWeightKgLast(Context context) {
        return 70;
    }

    @Override
    public int getWeightLBMFormula() {
        return 0;
    }

    @Override
    public int getWeightUnit() {
        return 0;
    }

    @Override
    public int getWeightWaterFormula() {
        return 0;
    }

    @Override
    public boolean isGender() {
        return false;
    }

    @Override
    public boolean isStepLengthManual() {
        return false;
    }
}
