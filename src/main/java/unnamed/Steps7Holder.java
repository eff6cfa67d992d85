package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;

/**
 * Home steps card (theme 2). A tap opens the steps screen (menu action 1); the battery and the
 * last week's average steps are read off the main thread (ActionRunnable2 28, then 27) and shown
 * by StepsDataPoster.
 */
public class Steps7Holder extends HomeAdapter.BaseHolder {

    public Steps7Holder(View view, WeakReference<Context> contextRef, DeviceCallback listener) {
        super(view, contextRef, listener);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        animateClick(this.itemView, new HomeCardAction(this, 1));
        new ActionRunnable2(28, this, context, UserPreferences.getInstance(context)).run();
    }
}
