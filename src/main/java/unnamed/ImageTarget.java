package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives the lifecycle callbacks of an image load: start, resource ready, failure and clearing.
 */
public interface ImageTarget extends BandEvent {
    ImageRequest getRequest();

    void setSizeCallback(SizeCallback callback);

    void onResourceReady(Object resource, ResourceTransition transition);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void removeSizeCallback(SizeCallback callback);

    void setRequest(ImageRequest request);

    void onLoadCleared(Drawable drawable);
}
