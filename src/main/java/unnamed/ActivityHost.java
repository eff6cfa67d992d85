package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A screen part that runs inside an activity: an activity itself, or a fragment of one. Work
 * started in the background posts its results back through the host's activity or fragment.
 */
public interface ActivityHost {

    Activity getActivity();

    Context getContext();

    /** The fragment this host stands for, or null when the host is an activity. */
    Fragment getHostFragment();
}
