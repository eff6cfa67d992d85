package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.AlarmRepeatActivity;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationIntents;

import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Click of a view or of a dialog button on an activity; the activity's type and action pick the
 * effect. Only the effects whose method the activity shows are carried out.
 */
public final class ActivityClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object activity;
    public final int action;

    public ActivityClickListener(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        perform();
    }

    @Override
    public final void onClick(View view) {
        perform();
    }

    private void perform() {
        Object activity = this.activity;
        if (activity instanceof SmartAlarmActivity) {
            SmartAlarmActivity alarmActivity = (SmartAlarmActivity) activity;
            if (this.action == 0) {
                // The ring of the early bird alarm; the pick returns under 10042.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                String current = alarmActivity.alarm != null ? alarmActivity.alarm.getEarlyBirdRingtone() : null;
                if (!TextUtils.isEmpty(current)) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(current));
                }
                alarmActivity.startActivityForResult(intent, 10042);
            }
            if (this.action == 4) {
                // The repeat days picker; the days come back under 10050.
                Intent intent = new Intent(alarmActivity, AlarmRepeatActivity.class);
                intent.putExtra("days", alarmActivity.repeatDays);
                alarmActivity.startActivityForResult(intent, 10050);
            }
            if (this.action == 1) {
                WakeUpHolder.checkBluetooth(alarmActivity);
            } else if (this.action == 2 || this.action == 3) {
                // The snooze and the firmware notices.
                DialogUtils.showAlert(alarmActivity, alarmActivity.getString(R.string.notice_alert_title), alarmActivity.getString(this.action == 2
                        ? R.string.firmware_v2_text_version_notice : R.string.smart_alarm_early_bird_removed_hint_2), null);
            } else if (this.action == 5) {
                // The early bird vibration, edited in place and saved with the alarm.
                UserPreferences preferences = UserPreferences.getInstance(alarmActivity.getApplicationContext());
                Intent intent = CustomVibrationIntents.createIntent(alarmActivity.getApplicationContext(), preferences);
                intent.putExtra("customVibration", preferences.setTransientObj(alarmActivity.alarm.getEarlyBirdVibr()));
                alarmActivity.startActivity(intent);
            }
        } else if (activity instanceof AmazfitWatchfaceUploadActivity) {
            AmazfitWatchfaceUploadActivity uploadActivity = (AmazfitWatchfaceUploadActivity) activity;
            if (this.action == 3) {
                uploadActivity.openHelpPage();
            } else if (this.action == 4) {
                uploadActivity.showLanguagePicker();
            }
            if (this.action == 1 && uploadActivity.watchfaceUri != null) {
                startUpload(uploadActivity);
            }
            // 0, 2 and 5 (customize, alternative method help, shop) wait on what the tree lacks (README).
        } else if (activity instanceof BaseDeviceActivity) {
            if (this.action == 1 || this.action == 7) {
                // "Open tutorial" buttons.
                ((BaseDeviceActivity) activity).openHelp(false);
            }
            // 0, 3, 5 and 6 (the OK, cancel and confirm buttons): the dialog closes; nothing more
            // is shown for them.
        } else if (activity instanceof ButtonHttpRequestActivity) {
            ButtonHttpRequestActivity requestActivity = (ButtonHttpRequestActivity) activity;
            if (this.action == 0) {
                // Test: the request as stored; the answer is shown.
                sendHttpRequest(requestActivity, requestActivity.request, new ResultCallback3() {
                    @Override
                    public void onResult(Object result) {
                        requestActivity.runOnUiThread(() -> DialogUtils.showMessage(requestActivity, String.valueOf(result)));
                    }
                });
            } else if (this.action == 1) {
                // A new header: its name, then its value (ActivityResultHandler mode 7 adds it).
                DialogUtils.showInputDialog(requestActivity, requestActivity.getString(R.string.button_http_request_headers), "", "", new MessageHandler() {
                    @Override
                    public void handle(String name) {
                        if (TextUtils.isEmpty(name)) {
                            return;
                        }
                        DialogUtils.showInputDialog(requestActivity, name, "", "", new MessageHandler() {
                            @Override
                            public void handle(String value) {
                                new ActivityResultHandler(new ButtonHttpRequestHolder(requestActivity), 7).onResult(name, value);
                            }
                        });
                    }
                });
            }
        }
    }

    /** Starts sending the chosen watch face file to the band, as the firmware screen starts its file. */
    private static void startUpload(AmazfitWatchfaceUploadActivity activity) {
        activity.firmwareMode = true;
        activity.setStatusText(activity.getString(R.string.loading));
        activity.startUpdateButton.setEnabled(false);
        CheckBox alternativeMethod = activity.findViewById(R.id.checkboxAlternativeMethod);
        CheckBox alternativeMethod2 = activity.findViewById(R.id.checkboxAlternativeMethod2);
        Intent intent = CommonHelper.createIntent("302ff3b3-953f-4a3c-8c3e-b8451f20fe53");
        intent.putExtra("firmwareFile", activity.watchfaceUri);
        intent.putExtra("forceValidFirmware", false);
        intent.putExtra("forceValidFirmwareType", FileType.WATCHFACE.typeCode);
        intent.putExtra("alternativeMethod", alternativeMethod != null && alternativeMethod.isChecked());
        intent.putExtra("alternativeMethod2", alternativeMethod2 != null && alternativeMethod2.isChecked());
        CommonHelper.sendIntent(activity.getApplicationContext(), intent);
        activity.uploadProgress.setVisibility(View.VISIBLE);
        activity.progressBarUploadBg.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the HTTP request of a button setting (URL, method, body type, headers and body as the
     * request screen stores them); callback gets the answer's body, a failure goes to the main screen.
     */
    public static void sendHttpRequest(Context context, ButtonSettingAdd request, ResultCallback3 callback) {
        String method = HTTP_METHODS[Math.max(0, Math.min(HTTP_METHODS.length - 1, request.getHttpRequestMethod()))];
        String type = HTTP_TYPES[Math.max(0, Math.min(HTTP_TYPES.length - 1, request.getHttpRequestBodyContentType()))];
        try {
            Request.Builder builder = new Request.Builder().url(request.getHttpRequestUrl());
            for (int i = 0; i < request.getHttpHeadersKey().size() && i < request.getHttpHeadersValue().size(); i++) {
                builder.addHeader(request.getHttpHeadersKey().get(i), request.getHttpHeadersValue().get(i));
            }
            RequestBody body = null;
            if (!"GET".equals(method)) {
                body = RequestBody.create(request.getHttpRequestBody(), MediaType.parse(type));
            }
            builder.method(method, body);
            AnalyticsSender.getHttpClient().newCall(builder.build()).enqueue(new MultiHandler(context, callback, false, 24));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new ErrorToastTask(context, e, 1));
        }
    }

    /** The choices of the request screen's method and body type rows, in their order. */
    private static final String[] HTTP_METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH"};
    private static final String[] HTTP_TYPES = {"multipart/form-data", "application/json", "application/plain"};
}
