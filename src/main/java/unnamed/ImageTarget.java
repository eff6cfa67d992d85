/*
 * Contract for an image-loading target built on Glide types: the loader attaches and reads back
 * its Request, registers or removes size callbacks, and reports load start, success, failure and
 * clearing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface ImageTarget extends BandEvent {
    Request getRequest();

    void setSizeCallback(SizeReadyCallback callback);

    void onResourceReady(Object resource, Transition transition);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void removeSizeCallback(SizeReadyCallback callback);

    void setRequest(Request request);

    void onLoadCleared(Drawable drawable);
}
