package com.mc.miband1;

import com.mc.miband1.model.UserPreferences;

import unnamed.BandCommandBase;

/**
 * Handler of the later band generations (V2 firmware and up): besides the common operations it
 * drives settings, display, button events, weather, music, workouts and activity sync, each on
 * the protocol handler of the connected band.
 */
public class MiBandDeviceHandler extends DeviceHandler {
    /** Set when the pairing is completed: the next setup runs the full first-time initialisation. */
    public volatile boolean completePairingInit;
    /** Button presses counted since the button events were turned on. */
    public volatile int buttonPressCount;
    /** Start time of the running activity sync, 0 when none runs. */
    public volatile long syncStartTime;
    public volatile boolean buttonEventsEnabled;
    private final WorkoutSync workoutSync = new WorkoutSync();

    public MiBandDeviceHandler(MiBandConnection owner) {
        super(owner);
    }

    /** Whether the band's workout records are fetched on their own after each sync. */
    public static final class WorkoutSync {
        public volatile boolean autoSync = true;

        public void setAutoSync(boolean autoSync) {
            this.autoSync = autoSync;
        }
    }

    public WorkoutSync getWorkoutSync() {
        return workoutSync;
    }

    /**
     * Sends a firmware file to the band. The band's firmware transfer packets are not in this
     * build, so nothing is sent: the update ends at once and reports failure.
     */
    public boolean updateFirmware(MiBandConnection band, android.net.Uri firmwareFile, boolean alternativeMethod,
                                  boolean alternativeMethod2, boolean forceValidFirmware, unnamed.FileType firmwareType) {
        band.setFirmwareUpdating(false);
        return false;
    }

    public boolean updateFirmware(MiBandConnection band, android.net.Uri firmwareFile, boolean alternativeMethod,
                                  boolean alternativeMethod2, boolean forceValidFirmware) {
        return updateFirmware(band, firmwareFile, alternativeMethod, alternativeMethod2, forceValidFirmware, unnamed.FileType.UNKNOWN);
    }

    /** Writes every band setting from the user's preferences. */
    public void saveSettings(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendAllSettings();
        }
    }

    /** Turns the band's button events on (the service counts the presses) or off. */
    public void setButtonEvents(MiBandConnection band, boolean enabled) {
        buttonEventsEnabled = enabled;
        BandCommandBase p = protocol(band);
        if (enabled && p != null) {
            p.enableNotifications();
        }
    }

    /** Puts the button back to its normal mode after a wake-up. */
    public void resetButtonMode(MiBandConnection band) {
        buttonPressCount = 0;
        setButtonEvents(band, false);
    }

    /** Writes the menu order and the button and heart-rate display options. */
    public void setupMenuOrderButtonHeart(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendDisplayOptions();
        }
    }

    /** Forgets where the last activity sync stopped, so the next one starts afresh. */
    public void resetSyncState() {
        syncStartTime = 0;
        BandCommandBase p = protocol(owner);
        if (p != null) {
            p.resetSyncState(false, false);
        }
    }

    public void displayValue(MiBandConnection band, int value) {
        band.displayNumber(value);
    }

    /** Readies the band's text display before text is written. */
    public void prepareTextDisplay(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendDisplayCommand();
        }
    }

    /** Writes whether the band is visible to other phones. */
    public void setDiscoverable(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendVisibilitySetting();
        }
    }

    /** Writes the idle (inactivity) alert settings. */
    public void setIdleAlert(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendInactivityWarnings();
        }
    }

    public void sendWeather(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.syncWeather();
        }
    }

    /** Fetches the band's workouts recorded from startTime on. */
    public void syncWorkouts(MiBandConnection band, long startTime) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.startWorkoutSync(0, false, startTime, false);
        }
    }

    public void setDeviceLanguage(MiBandConnection band, boolean showResult) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendLanguage(showResult);
        }
    }

    /** Writes the playing track and its state to the band's music screen. */
    public void updateMediaInfo(MiBandConnection band, boolean forceUpdate, int lastState, int state, String title,
                                String artist, String album, long duration, long position) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.updateMusicInfo(forceUpdate, lastState, state, title, artist, album, position, duration);
        }
    }

    public void applyWristEnabled(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendWristOption(true);
        }
    }

    public void applyWristDisabled(MiBandConnection band) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendWristOption(false);
        }
    }

    /** Writes the disconnection alert settings from settings. */
    public void applyDisconnectionNotification(MiBandConnection band, UserPreferences settings) {
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.applyPreferences(settings);
        }
    }

    public void pauseWorkout(MiBandConnection band) {
        band.link.paused = true;
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendWorkoutState();
        }
    }

    public void resumeWorkout(MiBandConnection band) {
        band.link.paused = false;
        BandCommandBase p = protocol(band);
        if (p != null) {
            p.sendWorkoutState();
        }
    }
}
