/*
 * Receives a loaded bitmap from Glide, keeps it in a field, and posts itself to a Handler at a set
 * time, so the handler's code can read the bitmap from the target.
 */
package unnamed;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class BitmapTarget extends CustomTarget {
    public Bitmap bitmap;
    public final long deliveryTimeMillis;
    public final Handler handler;
    public final int messageWhat;

    public BitmapTarget(Handler handler, int messageWhat, long deliveryTimeMillis) {
        super();
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.deliveryTimeMillis = deliveryTimeMillis;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.bitmap = bitmap;
        Handler handler = this.handler;
        // The message's obj is this target, and deliveryTimeMillis is an absolute uptime in the
        // uptimeMillis base that sendMessageAtTime expects, not a delay.
        handler.sendMessageAtTime(handler.obtainMessage(this.messageWhat, this), this.deliveryTimeMillis);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Drops the reference when Glide clears the load, so a bitmap Glide reclaims is not still
        // held here.
        this.bitmap = null;
    }
}
