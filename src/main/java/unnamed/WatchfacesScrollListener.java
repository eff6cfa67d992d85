package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

/**
 * Loads the next page of an online list when the grid is scrolled down near its end, unless a
 * page is loading or the last page was reached.
 */
public final class WatchfacesScrollListener extends RecyclerView.OnScrollListener {
    public final WatchfacesActivity activity;

    public WatchfacesScrollListener(WatchfacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.loading || !activity.adapter.online || activity.page >= activity.pageLimit) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Two rows of two before the end.
        if (lastVisible >= activity.adapter.getItemCount() - 4) {
            activity.page++;
            activity.showList(WatchfacesActivity.NO_TYPE);
        }
    }
}
