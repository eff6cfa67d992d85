package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Reloads the home cards off the main thread: the list of cards the preferences show is rebuilt,
 * then on the main thread the adapter takes it and rebinds its cards. A result whose refresh mode
 * is no longer the fragment's (a newer reload was asked for) is dropped.
 */
public final class BackgroundInfoTask implements Runnable {
    public final HomeFragment fragment;
    public final Context context;
    public final View mainView;
    public final int mode;

    public BackgroundInfoTask(HomeFragment fragment, Context context, View mainView, int mode) {
        this.fragment = fragment;
        this.context = context;
        this.mainView = mainView;
        this.mode = mode;
    }

    @Override
    public final void run() {
        final ArrayList items = HomeAdapter.loadItems(this.context, true);
        this.mainView.post(new Runnable() {
            @Override
            public void run() {
                HomeAdapter adapter = fragment.adapter;
                if (adapter == null || !fragment.isAdded() || mode != fragment.refreshMode) {
                    return;
                }
                if (!adapter.items.equals(items)) {
                    adapter.items.clear();
                    adapter.items.addAll(items);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
