/*
 * Gives pager pages a cube-rotation look from their offset, where 0 is the centered page and ±1 a
 * neighbor.
 */
package unnamed;

import android.view.View;

public class CubePageTransformer implements PageTransform {
    @Override
    public final void transform(float position, View page) {
        if (position < -1.0f) {
            page.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            page.setAlpha(1.0f);
            page.setPivotX(page.getWidth());
            // A page to the left hinges on its right edge, so position -0.5 rotates it -45
            // degrees.
            page.setRotationY(Math.abs(position) * (-90.0f));
        } else if (position <= 1.0f) {
            page.setAlpha(1.0f);
            page.setPivotX(0.0f);
            page.setRotationY(Math.abs(position) * 90.0f);
        } else {
            page.setAlpha(0.0f);
        }
        if (Math.abs(position) <= 0.5d) {
            // Height shrinks with offset but never below 40%: offset 0.3 gives 0.7, offset 0.75
            // gives 0.4.
            page.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
        } else if (Math.abs(position) <= 1.0f) {
            page.setScaleY(Math.max(0.4f, 1.0f - Math.abs(position)));
        }
    }
}
