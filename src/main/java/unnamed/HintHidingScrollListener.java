/*
 * Hides the activity's hint text once a single scroll event moves down by more than 20 pixels;
 * scrolling back up never shows it again.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.ui.appsettings.IconUPickerActivity;

public final class HintHidingScrollListener extends RecyclerView.OnScrollListener {
    public final IconUPickerActivity activity;

    public HintHidingScrollListener(IconUPickerActivity iconUPickerActivity) {
        this.activity = iconUPickerActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 20) {
            activity.findViewById(R.id.textViewHint).setVisibility(View.GONE);
        }
    }
}
