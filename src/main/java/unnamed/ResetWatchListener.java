package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

/**
 * Two actions of the watch faces page. Kind 0 (the reset-watch row) asks for confirmation, and
 * "yes" sends the reset (DialogClickHandler4 16). Kind 1 (posted 3 s after a load starts) ends
 * the swipe-refresh indicator.
 */
public final class ResetWatchListener implements View.OnClickListener, Runnable {
    public final WatchfacesFragment fragment;
    public final int kind;

    public ResetWatchListener(WatchfacesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.getContext() == null) {
            return;
        }
        new MaterialAlertDialogBuilder(this.fragment.getContext())
                .setTitle(this.fragment.getString(R.string.confirm))
                .setMessage(this.fragment.getString(R.string.are_you_sure))
                .setPositiveButton(this.fragment.getString(android.R.string.yes), new DialogClickHandler4(this, 16))
                .setNegativeButton(this.fragment.getString(android.R.string.cancel), null)
                .show();
    }

    @Override
    public final void run() {
        View root = this.fragment.rootView;
        View swipe = root != null ? root.findViewById(R.id.swipeRefresh) : null;
        if (swipe instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) swipe).setRefreshing(false);
        }
    }
}
