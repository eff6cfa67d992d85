package unnamed;

import android.view.View;

/** A screen's progress view, shown once a request reports that work is under way (ActivityResultHandler). */
public final class ProgressHolder {
    public final View progressView;

    public ProgressHolder(View progressView) {
        this.progressView = progressView;
    }
}
