package com.mc.miband1.helper.db;

/**
 * Row counts of the main data tables at the last automatic backup, and when it ran. It is stored
 * as JSON in backupInfo.dat; the next automatic backup compares its own counts with these to skip
 * a backup when the data has not grown.
 */
public class AutoBackupInfo {
    private int stepsCounter;
    private int heartCounter;
    private int weightCounter;
    private int workoutCounter;
    private int sleepCounter;
    private long lastExecuted;

    public int getStepsCounter() {
        return stepsCounter;
    }

    public void setStepsCounter(int stepsCounter) {
        this.stepsCounter = stepsCounter;
    }

    public void addStepsCounter(int count) {
        this.stepsCounter += count;
    }

    public int getHeartCounter() {
        return heartCounter;
    }

    public void setHeartCounter(int heartCounter) {
        this.heartCounter = heartCounter;
    }

    public void addHeartCounter(int count) {
        this.heartCounter += count;
    }

    public int getWeightCounter() {
        return weightCounter;
    }

    public void setWeightCounter(int weightCounter) {
        this.weightCounter = weightCounter;
    }

    public void addWeightCounter(int count) {
        this.weightCounter += count;
    }

    public int getWorkoutCounter() {
        return workoutCounter;
    }

    public void setWorkoutCounter(int workoutCounter) {
        this.workoutCounter = workoutCounter;
    }

    public int getSleepCounter() {
        return sleepCounter;
    }

    public void setSleepCounter(int sleepCounter) {
        this.sleepCounter = sleepCounter;
    }

    public void setLastExecuted(long lastExecuted) {
        this.lastExecuted = lastExecuted;
    }
}
