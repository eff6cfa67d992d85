package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes rows (each an Object[], the first one the header) as a CSV file named fileName + ".csv"
 * in the app's external files folder. Exports started from a screen pass false and are then offered
 * to other apps; automated exports (Tasker) pass true and only keep the file.
 */
public final class CsvExporter {

    public void export(Context context, List rows, boolean keepOnly, String fileName) throws Exception {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName + ".csv");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Object row : rows) {
                Object[] cells = (Object[]) row;
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < cells.length; i++) {
                    if (i > 0) {
                        line.append(',');
                    }
                    line.append(escape(cells[i]));
                }
                writer.write(line.append("\r\n").toString());
            }
        }
        if (keepOnly) {
            return;
        }
        Uri uri = GenericFileProvider.getUriForFile(context, file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/csv");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, context.getString(R.string.share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** A cell as CSV text: quoted when it holds a separator, a quote or a line break. */
    private static String escape(Object value) {
        String text = value == null ? "" : String.valueOf(value);
        if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0 && text.indexOf('\r') < 0) {
            return text;
        }
        return '"' + text.replace("\"", "\"\"") + '"';
    }
}
