package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home steps card (theme 8). The last week's average and the battery are read off the main thread
 * (UiTask 1) and shown by StepsDataPoster.
 */
public class Steps8Holder extends HomeAdapter.BaseHolder {

    /** The home card type of the steps card. */
    public static final int holderType = 0;

    public Steps8Holder(View view, WeakReference<Context> contextRef, DeviceCallback listener) {
        super(view, contextRef, listener);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new Thread(new UiTask(1, this, context)).start();
    }
}
