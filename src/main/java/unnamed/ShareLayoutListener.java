package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Share of the sleep trends screen: once the layout pass that the added footer causes is done,
 * the whole screen is captured, the footer is taken out again, the sections go back to their
 * states, and the picture is shared as a PNG from the cache folder.
 */
public final class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SleepTrendsActivity activity;
    public final ViewTreeObserver observer;
    public final View footer;
    public final ViewGroup container;

    public ShareLayoutListener(SleepTrendsActivity activity, ViewTreeObserver observer, View footer, ViewGroup container) {
        this.activity = activity;
        this.observer = observer;
        this.footer = footer;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once: the listener leaves the observer before anything changes the layout again.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        Bitmap picture = null;
        try {
            picture = activity.captureScreenshot();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (footer.getParent() == container) {
            container.removeView(footer);
        }
        activity.setAllSectionsExpanded(false);
        activity.sharing = false;
        if (picture == null) {
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            CommonHelper.shareFile(activity, file.getName(), file, "image/png");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }
}
