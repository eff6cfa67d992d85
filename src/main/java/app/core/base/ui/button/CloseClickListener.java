/*
 * Ends the picture screen on each click of its close button; a photo already saved stays in the
 * gallery, since only the delete button removes it.
 */
package app.core.base.ui.button;

import android.view.View;

import com.mc.miband1.ui.button.PictureActivity;

/** The camera screen's close button: closes the screen. */
public final class CloseClickListener implements View.OnClickListener {
    public final PictureActivity activity;

    public CloseClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
