package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Passes the value that came with the receiver's first (hidden) action on to the app's own
 * components. The action and extra names are hidden in this build, given as the tree gives them.
 */
public final class ExtraValueTask implements Runnable {
    public final int value;
    public final Context context;

    public ExtraValueTask(int value, Context context) {
        this.value = value;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = CommonHelper.createInternalIntent("");
        intent.putExtra("", value);
        CommonHelper.sendInternalBroadcast(context, intent);
    }
}
