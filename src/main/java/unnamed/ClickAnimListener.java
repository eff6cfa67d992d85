package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Plays the click animation on a home card; the action runs when the animation ends (see
 * HomeAdapter.BaseHolder.animateClick).
 */
public final class ClickAnimListener implements View.OnClickListener {
    public final HomeAdapter.BaseHolder holder;
    public final View view;
    public final Animation animation;
    public final Runnable action;

    public ClickAnimListener(HomeAdapter.BaseHolder holder, View view, Animation animation, Runnable action) {
        this.holder = holder;
        this.view = view;
        this.animation = animation;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.view.startAnimation(this.animation);
    }
}
