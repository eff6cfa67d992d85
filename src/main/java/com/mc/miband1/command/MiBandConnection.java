package com.mc.miband1.command;

import com.mc.miband1.model.Application;

import java.util.List;

/**
 * One alert for the band: the application it is for and the command list that the band
 * connection plays for it, with how often the list and its vibrations are repeated. The list is
 * held, not copied: commands added after construction are played too.
 */
public class MiBandConnection {
    public final Application application;
    public final List<MiBandCommand> commands;
    /** Connect for this alert (and disconnect after it) even where the band is not kept connected. */
    public final boolean forceConnectOrDisconnect;
    private int vibrateRepeat;
    private int repeat;
    private int remindFixed;
    private volatile boolean cancelled;

    public MiBandConnection(Application application, List<MiBandCommand> commands) {
        this(application, commands, false);
    }

    public MiBandConnection(Application application, List<MiBandCommand> commands, boolean forceConnectOrDisconnect) {
        this.application = application;
        this.commands = commands;
        this.forceConnectOrDisconnect = forceConnectOrDisconnect;
    }

    /** On how many of the plays the vibrations go (0: on all). */
    public void setVibrateRepeat(int vibrateRepeat) {
        this.vibrateRepeat = vibrateRepeat;
    }

    public int getVibrateRepeat() {
        return vibrateRepeat;
    }

    /** Plays that still vibrate, for apps that vibrate only on the first ones. */
    public int getVibrateCount() {
        return vibrateRepeat;
    }

    /** Plays that still flash, for apps that flash only on the first ones. */
    public int getFlashCount() {
        return repeat;
    }

    /** How many times the whole list is played. */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getRepeat() {
        return repeat;
    }

    /** How many fixed reminders follow the alert (0: none). */
    public void setRemindFixed(int remindFixed) {
        this.remindFixed = remindFixed;
    }

    public int getRemindFixed() {
        return remindFixed;
    }

    /** Stops the alert: a list not yet played is never sent, one being played stops at its next step. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
