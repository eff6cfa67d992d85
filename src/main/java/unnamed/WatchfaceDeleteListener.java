/*
 * Runs when a watchface delete dialog is confirmed: it removes the watchface from the saved list,
 * switches back to the stock face if it was the default, deletes its files when it was the default
 * or is type 3, saves preferences and then notifies the rest of the app. Mode 0 and every other
 * mode run the same steps in the same order, and the clicked button is not consulted.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;

import java.io.File;

public final class WatchfaceDeleteListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final Watchface watchface;
    public final int mode;

    public WatchfaceDeleteListener(Context context, Watchface watchface, int mode) {
        this.mode = mode;
        this.context = context;
        this.watchface = watchface;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                UserPreferences prefs = UserPreferences.getInstance(context);
                // indexOf relies on Watchface equality and only the first match is removed; a
                // watchface not in the list is skipped without error.
                int index = prefs.getWatchfaces().indexOf(watchface);
                if (index >= 0) {
                    prefs.getWatchfaces().remove(index);
                }

                if (prefs.getWatchfaceDefault().equals(watchface.getId())) {
                    prefs.setWatchfaceStock(true);
                }

                // This re-reads the default after setWatchfaceStock, so whether a former default
                // still matches here depends on what that setter changes; type 3 files are deleted
                // regardless.
                if (prefs.getWatchfaceDefault().equals(watchface.getId()) || watchface.getType() == 3) {
                    // Null or absent files are skipped and the delete result is not checked, so
                    // the list entry is gone even if files remain.
                    File f = watchface.getFile(context);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                    f = watchface.getPreviewFile(context);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }

                // Preferences are saved before the broadcast and action go out, so the removal is
                // already stored when they are sent.
                prefs.savePreferences(context);

                Intent intentEnable = CommonHelper.createInternalIntent("ff935a3c-c140-4535-a284-521dbcc7991e");
                // The extra carries the id with a wf_ prefix, e.g. id 12 gives wf_12.
                intentEnable.putExtra("wf", "wf_" + watchface.getId());
                CommonHelper.sendInternalBroadcast(context, intentEnable);
                Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
                CommonHelper.sendInternalAction(context, "af935a3c-c140-4535-a284-521dbcc7991e");
                break;
            }
            default: {
                UserPreferences prefs = UserPreferences.getInstance(context);
                int index = prefs.getWatchfaces().indexOf(watchface);
                if (index >= 0) {
                    prefs.getWatchfaces().remove(index);
                }

                if (prefs.getWatchfaceDefault().equals(watchface.getId())) {
                    prefs.setWatchfaceStock(true);
                }

                if (prefs.getWatchfaceDefault().equals(watchface.getId()) || watchface.getType() == 3) {
                    File f = watchface.getFile(context);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                    f = watchface.getPreviewFile(context);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                }

                prefs.savePreferences(context);

                Intent intentEnable = CommonHelper.createInternalIntent("ff935a3c-c140-4535-a284-521dbcc7991e");
                intentEnable.putExtra("wf", "wf_" + watchface.getId());
                CommonHelper.sendInternalBroadcast(context, intentEnable);
                Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
                CommonHelper.sendInternalAction(context, "af935a3c-c140-4535-a284-521dbcc7991e");
                break;
            }
        }
    }

}
