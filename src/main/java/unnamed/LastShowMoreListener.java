package unnamed;

import android.view.View;

import com.mc.miband1.R;

/** "Show more" of the watch faces page's recent list (see ShowMoreListener). */
public final class LastShowMoreListener implements View.OnClickListener {
    public final WatchfacesFragment fragment;

    public LastShowMoreListener(WatchfacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ShowMoreListener.openList(this.fragment, R.id.recyclerLastWatchfaces);
    }
}
