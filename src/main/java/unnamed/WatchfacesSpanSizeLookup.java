package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

/** In the watchface grid a watchface takes one cell; any other row (a title) takes the whole row. */
public final class WatchfacesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WatchfacesActivity activity;
    public final GridLayoutManager layoutManager;

    public WatchfacesSpanSizeLookup(WatchfacesActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (position >= 0 && position < activity.adapter.items.size() && activity.adapter.items.get(position) instanceof Watchface) {
            return 1;
        }
        return layoutManager.getSpanCount();
    }
}
