package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A screen (activity or fragment) that helpers can use to reach a Context and to start pickers
 * and other screens whose result comes back to it.
 */
public interface SyncRequestListener {
    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    /** The fragment this screen is; an activity answers null. */
    default androidx.fragment.app.Fragment asFragment() {
        return null;
    }
}
