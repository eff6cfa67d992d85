package com.mc.miband1;

/** A task handed over to run later (DispatchRunnable10 kind 6 runs it). */
public interface PendingTask {
    void execute();
}
