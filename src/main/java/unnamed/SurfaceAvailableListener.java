/*
 * Turns TextureView surface events into a single callback, which receives the SurfaceTexture when
 * it becomes available. Size changes and frame updates are ignored. A destroyed event returns
 * true, which under the Android contract lets the TextureView release the texture itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceAvailableListener implements TextureView.SurfaceTextureListener {
    public final Function1 callback;

    public SurfaceAvailableListener(Function1 predicate2) {
        // A null callback is rejected here, at construction, not later when a surface appears.
        predicate2.getClass();
        this.callback = predicate2;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        // Each event rejects a null texture with NullPointerException before doing anything else.
        surfaceTexture.getClass();
        this.callback.invoke(surfaceTexture);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
        // Returning true hands release of the SurfaceTexture to the TextureView, so the callback's
        // holder must stop using it after this point.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        surfaceTexture.getClass();
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
    }
}
