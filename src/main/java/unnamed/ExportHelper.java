package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model2.StepsData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes an ExportData range as a CSV file (steps, timestamp, date, time, the columns of the steps
 * export) in the app's files folder, and shows short messages about it.
 */
public final class ExportHelper {

    private ExportHelper() {
    }

    /** The written file, or null when it could not be written. */
    public static File writeFile(Context context, ExportData data) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, AppConstants.exportFilePrefix + "Steps_" + data.startTime + "_" + data.endTime + ".csv");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(csv(context.getString(R.string.main_steps_export_column_steps)) + ","
                    + csv(context.getString(R.string.main_export_column_timestamp)) + ","
                    + csv(context.getString(R.string.main_export_column_date)) + ","
                    + csv(context.getString(R.string.main_export_column_time)) + "\n");
            for (StepsData row : data.entries) {
                writer.write(row.getSteps() + "," + row.getDateTime() + "," + csv(row.getDate(context)) + ","
                        + csv(row.getTime(context)) + "\n");
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    private static String csv(String value) {
        String text = value == null ? "" : value;
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }
}
