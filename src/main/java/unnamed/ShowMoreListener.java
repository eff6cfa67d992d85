package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;

import java.util.ArrayList;

/**
 * "Show more" of the watch faces page's top list: the list's watch faces open in the full list
 * screen (type 3: no refresh from the saved list). The pick comes back to the page as 10075.
 */
public final class ShowMoreListener implements View.OnClickListener {
    public final WatchfacesFragment fragment;

    public ShowMoreListener(WatchfacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        openList(this.fragment, R.id.recyclerTopWatchfaces);
    }

    /** Opens the watch faces shown by the recycler with the given id; an empty list opens nothing. */
    public static void openList(WatchfacesFragment fragment, int recyclerId) {
        View root = fragment.rootView;
        if (root == null || fragment.getContext() == null) {
            return;
        }
        View recycler = root.findViewById(recyclerId);
        if (!(recycler instanceof RecyclerView) || !(((RecyclerView) recycler).getAdapter() instanceof WatchfaceAdapter)) {
            return;
        }
        ArrayList items = ((WatchfaceAdapter) ((RecyclerView) recycler).getAdapter()).items;
        if (items == null || items.isEmpty()) {
            return;
        }
        Intent intent = CommonHelper.createIntentForClass(fragment.getContext(), WatchfacesList11Activity.class);
        intent.putExtra("type", 3);
        intent.putParcelableArrayListExtra("data", new ArrayList(items));
        fragment.startActivityForResult(intent, 10075);
    }
}
