package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Home page step chosen by the kind given at construction: 2 re-checks the connection problem
 * card of a HomeFragment.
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
            case 2:
                if (this.fragment instanceof HomeFragment) {
                    ((HomeFragment) this.fragment).updateConnectionProblem();
                }
                return;
            default:
                // Kinds 0, 1, 3 and 4 are not shown where they are created, so none is run here.
                return;
        }
    }
}
