package unnamed;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mc.miband1.R;

/**
 * Home page step chosen by the kind given at construction: 1 ends the pull-to-sync spinner and 2
 * re-checks the connection problem card of a HomeFragment.
 */
public final class HomeTask implements Runnable {
    public final Fragment fragment;
    public final int kind;

    public HomeTask(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                if (this.fragment instanceof HomeFragment && this.fragment.getView() != null) {
                    ((SwipeRefreshLayout) this.fragment.getView().findViewById(R.id.swipeRefresh)).setRefreshing(false);
                }
                return;
            case 2:
                if (this.fragment instanceof HomeFragment) {
                    ((HomeFragment) this.fragment).updateConnectionProblem();
                }
                return;
            default:
                // Kinds 0, 3 and 4 (and 1 on the lite page) are not shown where they are created, so none is run here.
                return;
        }
    }
}
