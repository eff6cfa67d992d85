package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.io.File;

/**
 * Deletes files and starts log report generation. The report starts only after two settings checks
 * pass.
 */
public class LogReportHelper {
   /**
    * Deletes the file only if it exists; any exception is swallowed, so callers never see a
    * failure.
    */
   public static void deleteIfExists(File file) {
      try {
         if (file.exists()) {
            file.delete();
         }
      } catch (Exception ignored) {
      }
   }

   /**
    * If power mode is 1 or the allow-kill option is on, shows a notice dialog and returns without
    * generating anything. Otherwise it shows an indeterminate progress dialog and starts
    * LogReportTask on a new thread with the activity, the text and the dialog, so the report is
    * built off the UI thread.
    */
   public static void sendLogReport(Activity activity, String text) {
      UserPreferences preferences = UserPreferences.getInstance(activity);
      if (preferences.getPowerMode() == 1) {
         new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title))
               .setMessage(activity.getString(R.string.please_disable_powersaving_mode))
               .setPositiveButton(activity.getString(android.R.string.ok), new DialogActionListener(activity, 11)).show();
         return;
      }
      if (preferences.isAllowKillNotify()) {
         new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title))
               .setMessage("Please disable allow me killing Notify app option first")
               .setPositiveButton(activity.getString(android.R.string.ok), new DialogActionListener(activity, 12)).show();
         return;
      }
      ProgressDialog dialog = ProgressDialog.show(activity, "",
            activity.getString(R.string.send_app_logreport_generating), true);
      dialog.show();
      UserPreferences.getInstance(activity);
      new Thread(new LogReportTask(activity, text, dialog)).start();
   }
}
