package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/** A short hint at the bottom of a page, shown as a snackbar over the page's view. */
public final class HintBar {

    public final Fragment page;

    public HintBar(Fragment page) {
        this.page = page;
    }

    /** duration is a Snackbar duration (-1 short, 0 long, -2 until dismissed). */
    public void show(int duration, String text) {
        View view = this.page.getView();
        if (view == null || text == null) {
            return;
        }
        Snackbar.make(view, text, duration).show();
    }
}
