package unnamed;

/**
 * One entry of the watch settings list that SettingsHelper.getWatchSettingsList reads back from
 * its stored JSON.
 */
public class WatchSettingEntry {
}
