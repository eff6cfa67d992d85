package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;

import com.mc.miband1.ui.emojipicker.EmojiPickerWebActivity;
import com.mc.miband1.widget.CaloriesWidget;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Runs one of several steps; the mode given at construction picks it. target is the object the
 * step works on, secondary and tertiary the values handed over with it.
 */
public final class ActionRunnable7 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object secondary;
    public final Object tertiary;

    public ActionRunnable7(int mode, Object target, Object secondary) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
        this.tertiary = null;
    }

    public ActionRunnable7(Object target, Object secondary, Object tertiary, int mode) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 11:
                // The connection check got no answer within 10 s: the spinner is taken away and
                // the widgets are drawn again, as the other widgets do.
                if (CaloriesWidget.loading) {
                    CaloriesWidget.loading = false;
                    CaloriesWidget.forceUpdate = false;
                    ((CaloriesWidget) target).refreshWidgets((Context) secondary);
                }
                return;
            case 13: {
                // The custom notification's request failed: the user is told why.
                CustomNotificationActivity activity = (CustomNotificationActivity) ((ClickHandler) ((ActionRunnable7) ((UiActionHandler) target).target).target).value;
                Toast.makeText(activity, activity.getString(R.string.failed) + " " + secondary, Toast.LENGTH_LONG).show();
                return;
            }
            case 18: {
                // The icon picked in the online gallery is downloaded off the main thread into
                // the app's storage and becomes the notification's icon, as a gallery download
                // (request 10053) does.
                final CustomNotificationActivity2 activity = (CustomNotificationActivity2) target;
                final File file = new File(StorageUtils.getStorageDir(activity.getApplicationContext()), "notify_pic_" + System.currentTimeMillis() + ".png");
                Request request = new Request.Builder().url((String) secondary).header("User-Agent", new ActionCode(2).toString()).get().build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException(String.valueOf(response.code()));
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                    activity.runOnUiThread(() -> {
                        activity.iconSource = 1;
                        activity.iconPath = file.getName();
                        activity.updateIconPreview();
                    });
                } catch (Exception e) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.failed) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show());
                }
                return;
            }
            case 23: {
                // The emoji picked on the web page goes back to the caller with the key it was
                // opened for ("restore default" sends an empty emoji the same way).
                EmojiPickerWebActivity activity = (EmojiPickerWebActivity) target;
                Intent data = new Intent();
                data.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", activity.pickerResult);
                data.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", (String) secondary);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return;
            }
            case 25:
            case 26:
                // The page's view exists (25: the page reacts to its launch action, its options
                // move to the options panel) or the sheet check answered (26): the same steps as
                // CancelCallback's, which holds them.
                new CancelCallback(mode, target, secondary).run();
                return;
            default:
                // Modes 0 and 1 (the answer-call follow-ups at 400 and 800 ms): the caller hands
                // the call state over but the tree does not show what is done with it, so nothing
                // is done. Mode 6 is made nowhere.
                return;
        }
    }
}
