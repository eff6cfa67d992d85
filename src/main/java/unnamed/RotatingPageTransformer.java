/*
 * Page transformer that cancels the pager's horizontal slide with an opposite X translation, so
 * pages stay in place and instead shrink, spin around the X axis and rise as they move off. Only a
 * page within half a page of centre is visible.
 */
package unnamed;

import android.view.View;

public class RotatingPageTransformer implements PageTransformer {
    @Override
    public final void transformPage(float position, View view) {
        view.setTranslationX(-position*view.getWidth());
        view.setCameraDistance(20000);
        if(position < 0.5 && position > -0.5) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
        if(position < -1) {
            view.setAlpha(0);
        } else if(position <= 0) {
            view.setAlpha(1);
            view.setScaleX(Math.max(0.4F, 1-Math.abs(position)));
            view.setScaleY(Math.max(0.4F, 1-Math.abs(position)));
            // Example: position -0.5 gives (1-0.5+1)*1080 = 1620 degrees and scale 0.5; at 0 it is
            // 2160. Scale stops at 0.4 once |position| passes 0.6.
            view.setRotationX((1-Math.abs(position)+1)*1080);
            view.setTranslationY(Math.abs(position)*-1000);
        } else if(position <= 1) {
            view.setAlpha(1);
            view.setScaleX(Math.max(0.4F, 1-Math.abs(position)));
            view.setScaleY(Math.max(0.4F, 1-Math.abs(position)));
            view.setRotationX((1-Math.abs(position)+1)*-1080);
            view.setTranslationY(Math.abs(position)*-1000);
        } else {
            view.setAlpha(0);
        }
    }
}
