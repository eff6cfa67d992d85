/*
 * Two value types wrap the target a renderer draws into: either a SurfaceHolder or a
 * SurfaceTexture. Each instance compares equal only to an instance of the same subclass whose
 * target IntegerUtil.areEqual accepts. Its hash is its target's hash, or 0 when the target is
 * null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public abstract class RenderSurface {
    public RenderSurface(DefaultConstructorMarker marker) {
    }

    /**
     * Wraps a SurfaceHolder; a null holder is allowed and then hashes to 0.
     */
    public static final class HolderSurface extends RenderSurface {
        public final SurfaceHolder surfaceHolder;

        public HolderSurface(SurfaceHolder surfaceHolder) {
            super(null);
            this.surfaceHolder = surfaceHolder;
        }

        /**
         * Because of the instanceof check, a HolderSurface never equals a TextureSurface, even
         * when both targets are null.
         */
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof HolderSurface) {
                    HolderSurface other = (HolderSurface) o;
                    if (IntegerUtil.areEqual(this.surfaceHolder, other.surfaceHolder)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public final int hashCode() {
            SurfaceHolder surfaceHolder = this.surfaceHolder;
            return surfaceHolder != null ? surfaceHolder.hashCode() : 0;
        }

        /**
         * For example, a null holder prints as Surface(surfaceHolder=null).
         */
        public final String toString() {
            return "Surface(surfaceHolder=" + this.surfaceHolder + ")";
        }
    }

    /**
     * Wraps a SurfaceTexture, with the same equality and null rules as HolderSurface.
     */
    public static final class TextureSurface extends RenderSurface {
        public final SurfaceTexture surfaceTexture;

        public TextureSurface(SurfaceTexture surfaceTexture) {
            super(null);
            this.surfaceTexture = surfaceTexture;
        }

        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TextureSurface) {
                    TextureSurface other = (TextureSurface) o;
                    if (IntegerUtil.areEqual(this.surfaceTexture, other.surfaceTexture)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public final int hashCode() {
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            return surfaceTexture != null ? surfaceTexture.hashCode() : 0;
        }

        public final String toString() {
            return "Texture(surfaceTexture=" + this.surfaceTexture + ")";
        }
    }
}
