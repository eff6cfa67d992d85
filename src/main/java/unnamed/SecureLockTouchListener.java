/*
 * Turns a press and upward drag on a workout button into a confirm gesture. Down records where the
 * finger started and shows the animated lock track. Each move shifts the button up by the distance
 * dragged. Up or cancel puts the button back and hides the track through release. Only an up whose
 * drag covered the track's height, less the button's own, fires the action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.mc.miband1.ui.MainAppActivity;

/**
 * The secure slide of a workout button: while the button is held, its lock track shows, and only a
 * drag along the whole track pauses (kind 0) or stops (kind 1) the workout. Releasing earlier puts
 * the button back and does nothing.
 */
public final class SecureLockTouchListener implements View.OnTouchListener {

    public final MainAppActivity activity;
    public final View button;
    public final View layoutSecure;
    public final View arrowView;
    public final View lockView;
    public final Animation arrowAnimation;
    public final Animation lockAnimation;
    public final int kind;
    /**
     * Raw screen Y of the finger at ACTION_DOWN. Raw coordinates are needed because the button
     * itself moves, so a Y relative to the view would shift under the finger.
     */
    public float startY;

    public SecureLockTouchListener(MainAppActivity activity, View button, View layoutSecure, View arrowView, View lockView,
                                   Animation arrowAnimation, Animation lockAnimation, int kind) {
        this.activity = activity;
        this.button = button;
        this.layoutSecure = layoutSecure;
        this.arrowView = arrowView;
        this.lockView = lockView;
        this.arrowAnimation = arrowAnimation;
        this.lockAnimation = lockAnimation;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                layoutSecure.setVisibility(View.VISIBLE);
                arrowView.startAnimation(arrowAnimation);
                lockView.startAnimation(lockAnimation);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The button follows the finger upwards only.
                button.setTranslationY(Math.min(0f, event.getRawY() - startY));
                return true;
            case MotionEvent.ACTION_UP: {
                // A 300 px track and a 100 px button need a drag of at least 200 px: translationY
                // -200 gives 200 >= 200, so the action fires. This is read before release() resets
                // the translation to 0.
                boolean unlocked = -button.getTranslationY() >= layoutSecure.getHeight() - button.getHeight();
                release();
                if (unlocked) {
                    if (kind == 0) {
                        // Any kind other than 0 takes this path.
                        CommonHelper.sendInternalAction(activity.getApplicationContext(), "31c0b9ed-26c6-4e70-92e8-248740cc8b6e");
                    } else {
                        activity.handleFabClick();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                // Other actions, such as a second finger going down, are left unconsumed.
                return false;
        }
    }

    /**
     * Shared by up and cancel, so an interrupted gesture leaves no half-dragged button and no
     * visible track.
     */
    private void release() {
        button.setTranslationY(0f);
        layoutSecure.setVisibility(View.GONE);
    }
}
