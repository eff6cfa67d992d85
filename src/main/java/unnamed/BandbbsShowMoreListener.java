package unnamed;

import android.view.View;

import com.mc.miband1.R;

/** "Show more" of the watch faces page's Bandbbs list (see ShowMoreListener). */
public final class BandbbsShowMoreListener implements View.OnClickListener {
    public final WatchfacesFragment fragment;

    public BandbbsShowMoreListener(WatchfacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ShowMoreListener.openList(this.fragment, R.id.recyclerBandbbsWatchfaces);
    }
}
