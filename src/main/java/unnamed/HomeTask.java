package unnamed;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mc.miband1.R;

/**
 * Home page step chosen by the kind given at construction: 1 ends the pull-to-sync spinner (on the
 * lite page it closes the screen after an import), 2 re-checks the connection problem card, 0 and 3
 * check the notification warning of a HomeFragment.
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
                } else if (this.fragment instanceof HomeLiteFragment && this.fragment.getActivity() != null) {
                    // The lite page's import is acknowledged: the screen closes, so the app is opened again.
                    this.fragment.getActivity().finish();
                }
                return;
            case 2:
                if (this.fragment instanceof HomeFragment) {
                    ((HomeFragment) this.fragment).updateConnectionProblem();
                }
                return;
            case 0:
            case 3:
                // The notification listener is asked whether it is connected; the reply shows or hides the
                // page's notification warning (ActivityResultHandler 20).
                if (this.fragment instanceof HomeFragment && this.fragment.getContext() != null) {
                    CommonHelper.sendBroadcastWithResult(this.fragment.getContext(), "adef7e89-3ced-4877-913c-60ca78202524",
                            "66098c72-321b-46ac-9223-0261aacdaa51", new ActivityResultHandler(this, 20), 1000);
                }
                return;
            default:
                // Kind 4 (and 0 on the lite page) is not shown where it is created, so none is run here.
                return;
        }
    }
}
