package com.mc.miband1;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;
import com.mc.miband1.device.MiBandConnection;
import com.mc.miband1.helper.ButtonModes;
import com.mc.miband1.helper.ModeHelper;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.util.AlarmScheduler;
import java.util.concurrent.Future;

public class BaseService extends Service implements LocationListener {
    private static final String logTag;

    private MiBandConnection band;
    private BandReceiver bandReceiver;
    private Future pendingTask;


    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if(ModeHelper.getProcessState() == 1024){
                Log.d(logTag, new Object() {
                    int t;

                    @Override
                    public String toString() {
                        byte[] buf = new byte[8];
                        t = 353031669;
                        buf[0] = (byte) (t >>> 20);
                        t = -38644549;
                        buf[1] = (byte) (t >>> 6);
                        t = 278879689;
                        buf[2] = (byte) (t >>> 17);
                        t = -813358920;
                        buf[3] = (byte) (t >>> 8);
                        t = -1493017643;
                        buf[4] = (byte) (t >>> 6);
                        t = 1841006943;
                        buf[5] = (byte) (t >>> 18);
                        t = -299222170;
                        buf[6] = (byte) (t >>> 3);
                        t = -833543705;
                        buf[7] = (byte) (t >>> 2);
                        return new String(buf);
                    }
                }.toString());
                return;
            }

            String action = intent.getAction();
            if(action.equals("com.mc.miband.sleepHeartEnable")){
                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepHeart(true);
                if(band.isReady()){
                    Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                    intentUP.putExtra("type", "com.mc.miband.UP.sleepHeart");
                    intentUP.putExtra("enabled", true);
                    sendGlobalBroadcast(intentUP);
                    // Also update the ui.
                    Intent intentUI = AlarmScheduler.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
                    intentUI.putExtra("enabled", someSettings.isSleepHeart());
                    AlarmScheduler.sendIntent(getApplicationContext(), intentUI);
                }
            }else if(action.equals("com.mc.miband.sleepHeartDisable")){
                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepHeart(false);
                if(band.isReady()){
                    Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                    intentUP.putExtra("type", "com.mc.miband.UP.sleepHeart");
                    intentUP.putExtra("enabled", false);
                    sendGlobalBroadcast(intentUP);
                    // Also update the ui.
                    Intent intentUI = AlarmScheduler.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
                    intentUI.putExtra("enabled", someSettings.isSleepHeart());
                    AlarmScheduler.sendIntent(getApplicationContext(), intentUI);
                }
            }else if(action.equals("com.mc.miband.sleepHeartToggle")){
                final UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepHeart(!someSettings.isSleepHeart());
                if(band.isReady()){
                    Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                    intentUP.putExtra("type", "com.mc.miband.UP.sleepHeart");
                    intentUP.putExtra("enabled", someSettings.isSleepHeart());
                    sendGlobalBroadcast(intentUP);
                    // Also update the ui.
                    Intent intentUI = AlarmScheduler.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
                    intentUI.putExtra("enabled", someSettings.isSleepHeart());
                    AlarmScheduler.sendIntent(getApplicationContext(), intentUI);

                    if(someSettings.isSleepHeart())
                        Toast.makeText(BaseService.this, getString(R.string.enabled), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(BaseService.this, getString(R.string.disabled), Toast.LENGTH_SHORT).show();
                }
            }else if(action.equals("com.mc.miband.buttonEnable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setButtonsDisabled(false);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.buttonsActionStatus");
                intentUP.putExtra("mode", someSettings.isButtonsDisabled());
                sendGlobalBroadcast(intentUP);
                String buttonMode = getString(R.string.notification_button_mode_enabled);
                if(someSettings.isButtonsDisabled())
                    buttonMode = getString(R.string.notification_button_mode_disabled);
                showForegroundNotification(buttonMode);
            }else if(action.equals("com.mc.miband.buttonDisable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setButtonsDisabled(true);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.buttonsActionStatus");
                intentUP.putExtra("mode", someSettings.isButtonsDisabled());
                sendGlobalBroadcast(intentUP);
                String buttonMode = getString(R.string.notification_button_mode_enabled);
                if(someSettings.isButtonsDisabled())
                    buttonMode = getString(R.string.notification_button_mode_disabled);
                showForegroundNotification(buttonMode);
            }else if(action.equals("com.mc.miband.miband2WristEnable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2Wrist(true);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Wrist");
                intentUP.putExtra("miband2Wrist", someSettings.isMiBand2Wrist());
                sendGlobalBroadcast(intentUP);
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyWristEnabled(band);
            }else if(action.equals("com.mc.miband.miband2WristDisable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2Wrist(false);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Wrist");
                intentUP.putExtra("miband2Wrist", someSettings.isMiBand2Wrist());
                sendGlobalBroadcast(intentUP);
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyWristDisabled(band);
            }else if(action.equals("com.mc.miband.sleepingTimeDisable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepingTime(false);
                someSettings.setSleepingTimeWeekend(false);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.sleepingTime");
                intentUP.putExtra("sleepingTime", someSettings.isSleepingTime());
                sendGlobalBroadcast(intentUP);
            }else if(action.equals("com.mc.miband.sleepingTimeEnable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setSleepingTime(true);
                someSettings.setSleepingTimeWeekend(true);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.sleepingTime");
                intentUP.putExtra("sleepingTime", someSettings.isSleepingTime());
                sendGlobalBroadcast(intentUP);
            }else if(action.equals("com.mc.miband.resendLastNotificationByTasker")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                if(band != null){
                    band.resendLastNotification();
                }
            }else if(action.equals("com.mc.miband.stopLastNotificationByTasker")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                ButtonModes.stopLastNotification(getApplicationContext());
            }else if(action.equals("com.mc.miband.workoutTogglePauseTasker")) {
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                toggleWorkoutPause(false);
            }else if(action.equals("com.mc.miband.miband2DisconnectionDisable")) {
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2NotificationLost(false);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Disconnection");
                intentUP.putExtra("miband2Disconnection", someSettings.isMiBand2NotificationLost());
                sendGlobalBroadcast(intentUP);
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyDisconnectionNotification(band, someSettings);
            }else if(action.equals("com.mc.miband.miband2DisconnectionEnable")) {
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if (processType != 2098) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMiBand2NotificationLost(true);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.miband2Disconnection");
                intentUP.putExtra("miband2Disconnection", someSettings.isMiBand2NotificationLost());
                sendGlobalBroadcast(intentUP);
                if(band != null && band.deviceHandler instanceof MiBandDeviceHandler)
                    ((MiBandDeviceHandler) band.deviceHandler).applyDisconnectionNotification(band, someSettings);
            }else if(action.equals("com.mc.miband.syncData")){
                band.syncData(true);
            }else if(action.equals("com.mc.miband.connectToBand") || action.equals("com.mc.miband.reconnectToBand")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }
                if(action.equals("com.mc.miband.connectToBand") && band.isConnected())
                    return;
                band.connect();
            }else if(intent.getAction().equals("com.mc.miband.setNotifyMode.enable")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMode(0);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.switchMode");
                intentUP.putExtra("mode", someSettings.getMode());
                sendGlobalBroadcast(intentUP);
                refreshWidget();
            }else if(intent.getAction().equals("com.mc.miband.setNotifyMode.disableAll")){
                int processType = ModeHelper.getProcessType(getApplicationContext(), false);
                if(processType != 2098){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                        }
                    });
                    BaseService.this.showForegroundNotification(BaseService.this.getString(R.string.pro_only));
                    return;
                }

                UserPreferences someSettings = UserPreferences.getInstance(getApplicationContext());
                someSettings.setMode(3);
                Intent intentUP = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentUP.putExtra("type", "com.mc.miband.UP.switchMode");
                intentUP.putExtra("mode", someSettings.getMode());
                sendGlobalBroadcast(intentUP);
                refreshWidget();
            }
        }
    };

}
