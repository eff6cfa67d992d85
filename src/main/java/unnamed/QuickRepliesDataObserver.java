package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.button.QuickRepliesActivity;

/** Keeps the quick replies screen's empty state in step with the list as it changes. */
public final class QuickRepliesDataObserver extends RecyclerView.AdapterDataObserver {
    public final QuickRepliesActivity activity;

    public QuickRepliesDataObserver(QuickRepliesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.updateEmptyState();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        activity.updateEmptyState();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        activity.updateEmptyState();
    }
}
