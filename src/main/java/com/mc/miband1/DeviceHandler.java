package com.mc.miband1;

import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

import unnamed.BandCommandBase;

/**
 * The operations of one band generation that the service calls through
 * {@link MiBandConnection#deviceHandler}. They run on the protocol handler of the connected band
 * (the link's {@link BandCommandBase}); without one (not connected yet) they do nothing.
 */
public abstract class DeviceHandler {
    protected final MiBandConnection owner;

    protected DeviceHandler(MiBandConnection owner) {
        this.owner = owner;
    }

    /** The protocol of the connected band, or null. */
    protected static BandCommandBase protocol(MiBandConnection band) {
        return band == null ? null : band.protocol();
    }

    /** Asks the band for its clock. */
    public void requestDateTime(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.readDateTime();
        }
    }

    /** Sets the band clock to the phone's time. */
    public boolean setDateTime(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        return p != null && p.setTimeNow();
    }

    /** Writes the user's profile (age, height, weight, ...) to the band. */
    public void saveUserProfile(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendUserProfile();
        }
    }

    /** Tells the band on which wrist it is worn. */
    public void setWearLocation(MiBandConnection band, int location) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.setWearLocation(location, true);
        }
    }

    /** Deletes the reminder stored on the band under nativeId; false when none is known or the band refused. */
    public boolean removeReminder(MiBandConnection band, byte nativeId) {
        BandCommandBase p = protocol(band);
        if (p == null || band == null) {
            return false;
        }
        UserPreferences prefs = UserPreferences.getInstance(band.context);
        if (prefs == null) {
            return false;
        }
        for (Reminder reminder : prefs.getmRemindersToNotify().values()) {
            if (reminder != null && (byte) reminder.getNativeReminderID() == nativeId) {
                return p.deleteReminder(reminder);
            }
        }
        return false;
    }

    /** Steps of today as last reported by the band. */
    public int getCurrentSteps() {
        BandCommandBase p = protocol(owner);
        return p != null ? p.getCurrentSteps() : owner.link.currentSteps;
    }

    /** Turns the band's heart monitor on or off. */
    public void setHeartMonitorEnabled(MiBandConnection band, boolean enabled) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.setHeartRateMonitor(enabled);
        }
    }
}
