package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the home fragment's card adapter on its list once the page is laid out, while the fragment
 * is still attached.
 */
public final class RecyclerUpdateTask implements Runnable {
    public final HomeFragment fragment;
    public final RecyclerView recycler;
    public final View mainView;

    public RecyclerUpdateTask(HomeFragment fragment, RecyclerView recycler, View mainView) {
        this.fragment = fragment;
        this.recycler = recycler;
        this.mainView = mainView;
    }

    @Override
    public final void run() {
        if (!this.fragment.isAdded() || this.fragment.getContext() == null || this.fragment.adapter == null) {
            return;
        }
        this.recycler.setAdapter(this.fragment.adapter);
    }
}
