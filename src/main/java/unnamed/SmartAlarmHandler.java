/*
 * Keeps the band's smart-alarm flags and copies the band's alarm list into the app preferences.
 * loadSettings fills the two Boolean flags once per instance, preferring cached integers and
 * otherwise querying the band and caching its answer. onResponse acts on band replies by their
 * first byte: 15 triggers a follow-up command, and 10 carries alarm entries whose on/off state is
 * copied into the stored alarms, with each change broadcast, followed by a service intent carrying
 * all eight smart alarms and the DND mode.
 */
package unnamed;

import oa.AlarmSettings;

import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.SettingsHelper;

public class SmartAlarmHandler extends BandCommand2 {
    public boolean loaded;
    public Boolean smartAlarmEnabled;
    public Boolean smartSleepEnabled;

    public SmartAlarmHandler(BLEManager ownerService) {
        super(ownerService);
    }

    public final void loadSettings() {
        // Every path below sets loaded, including a failed query that caches nothing, so later
        // calls on this instance return at once.
        if (!loaded) {
            int enabledSetting = SettingsHelper.getInt("764ecd39-f9c7-423e-933f-b05035c6bef1", Integer.MIN_VALUE);
            int sleepSetting = SettingsHelper.getInt("8c825c92-bac1-4476-a7a2-ff822137a63f", Integer.MIN_VALUE);
            // Integer.MIN_VALUE is the default for a missing key, so if either value is absent the
            // band is queried; both must be cached to skip it.
            if (enabledSetting == Integer.MIN_VALUE || sleepSetting == Integer.MIN_VALUE) {
                // Not cached yet: ask the band for its settings
                BandResponse response = BleCommands.sendCommand(this.bleManager, 15, (byte) 1, new byte[0]);
                byte[] config = (response != null) ? response.getPayload() : null;
                // A usable reply has at least four bytes with 2 as its first byte; anything else,
                // including no response, leaves both flags false.
                if (config == null || config.length < 4 || config[0] != 2) {
                    this.smartAlarmEnabled = Boolean.FALSE;
                    this.smartSleepEnabled = Boolean.FALSE;
                } else {
                    boolean alarm = config[3] == 1;
                    // The fifth byte is optional and counts as 0 when missing; only a signed byte
                    // from 1 to 127 turns sleep on. For example {2, x, x, 1, 3} gives alarm true
                    // and sleep true, and caches 1 and 3.
                    byte sleepValue = config.length >= 5 ? config[4] : 0;
                    boolean sleep = sleepValue > 0;
                    this.smartAlarmEnabled = alarm;
                    this.smartSleepEnabled = sleep;
                    SettingsHelper.setInt(config[3], "764ecd39-f9c7-423e-933f-b05035c6bef1");
                    SettingsHelper.setInt(sleepValue, "8c825c92-bac1-4476-a7a2-ff822137a63f");
                }
                this.loaded = true;
            } else {
                // Cached values follow the same rules as the reply: exactly 1 for alarm, above 0
                // for sleep.
                boolean alarm = enabledSetting == 1;
                boolean sleep = sleepSetting > 0;
                this.smartAlarmEnabled = alarm;
                this.smartSleepEnabled = sleep;
                this.loaded = true;
            }
        }
    }

    @Override
    public final void onResponse(BandCommandBase command, int resultCode, byte[] responseData) {
        if (responseData != null && responseData.length > 0) {
            byte leader = responseData[0];
            if (leader == 15) {
                BleCommands.sendCommandWithFlag(this.bleManager, 15, (byte) 9, new byte[0], false);
                return;
            }
            if (leader == 10) {
                // The second byte, read unsigned, is the number of entries the loop processes.
                int alarmCount = responseData[1] & 255;
                int itemCount = responseData.length - 2;
                // Each alarm entry takes 10 bytes after the two header bytes
                if ((itemCount % 10) == 0) {
                    UserPreferences userPref = UserPreferences.getInstance(this.bleManager.context);
                    for (int i = 0; i < alarmCount; i++) {
                        // Example: with alarmCount 2, entry 0 reads its type at index 2 and number
                        // at 3, and entry 1 reads them at 12 and 13.
                        int baseIndex = i * 10;
                        int alarmType = responseData[baseIndex + 2] & 255;
                        // Types 4 and 5 count as enabled; any other type marks the alarm disabled.
                        boolean enabled = (alarmType == 5 || alarmType == 4);
                        int alarmNumber = responseData[baseIndex + 3] & 255;
                        AlarmSettings alarm = AlarmHelper.getAlarm(userPref, alarmNumber);
                        // Only a change in state updates the stored alarm and broadcasts, so
                        // repeating an identical list sends no per-alarm intents.
                        if (alarm.isEnabled() != enabled) {
                            alarm.setActive(enabled);
                            Intent intent = CommonHelper.createInternalIntent("b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
                            intent.putExtra("alarmNumber", alarmNumber);
                            intent.putExtra("onlyApp", true);
                            CommonHelper.sendInternalBroadcast(this.bleManager.context, intent);
                        }
                    }
                    // Sent after the loop whenever the length check passes, even if no alarm
                    // changed.
                    Intent intent = CommonHelper.createInternalIntent(AppConstants.smartAlarmAction);
                    intent.putExtra("type", "0c3059d8-ed0d-4da9-b75d-ac5c184d5f2a");
                    intent.putExtra("smartAlarm1", (Parcelable) userPref.getSmartAlarm1());
                    intent.putExtra("smartAlarm2", (Parcelable) userPref.getSmartAlarm2());
                    intent.putExtra("smartAlarm3", (Parcelable) userPref.getSmartAlarm3());
                    intent.putExtra("smartAlarm4", (Parcelable) userPref.getSmartAlarm4());
                    intent.putExtra("smartAlarm5", (Parcelable) userPref.getSmartAlarm5());
                    intent.putExtra("smartAlarm6", (Parcelable) userPref.getSmartAlarm6());
                    intent.putExtra("smartAlarm7", (Parcelable) userPref.getSmartAlarm7());
                    intent.putExtra("smartAlarm8", (Parcelable) userPref.getSmartAlarm8());
                    intent.putExtra("dndMode", userPref.getBandSettingsDNDMode());
                    BaseService.sendToService(this.bleManager.context, intent);
                }
            }
        }
    }
}
