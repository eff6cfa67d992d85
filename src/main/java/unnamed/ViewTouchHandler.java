/*
 * Routes each touch event to one of three targets, chosen by kind. Kind 0 goes to a
 * DragStartHelper and kind 1 to a popup controller that decides whether a touch passes through or
 * dismisses the popup. Every other kind goes to SearchView.i.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.google.android.material.search.SearchView;

public final class ViewTouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ViewTouchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((DragStartHelper) target).onTouch(view, motionEvent);
            case 1:
                PopupController controller = (PopupController) target;
                PopupPresenter popupPlacement = controller.presenter;
                PopupConfig placement = controller.config;
                // Only ACTION_DOWN (0) is examined, and every other action is consumed.
                if (motionEvent.getActionMasked() != 0) {
                    return true;
                }
                if (placement.checkTouchArea) {
                    if (popupPlacement == null) {
                        FileSecurityHelper.throwUninitialized("presenter");
                        throw null;
                    }
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    TouchArea area = placement.touchArea;
                    area.getClass();
                    // A down inside touchArea returns false and passes through when there is no
                    // excludedArea or when the point also lies in that area. A down inside
                    // touchArea but outside excludedArea is consumed without dismissing the popup.
                    if (popupPlacement.contains(x, y, area)) {
                        TouchArea excludedArea = placement.excludedArea;
                        if (excludedArea != null) {
                            return !popupPlacement.contains(motionEvent.getX(), motionEvent.getY(), excludedArea);
                        }
                        return false;
                    }
                }
                // Any down that was not passed through above is consumed, and it dismisses the
                // popup only when dismissOnTouch is set.
                if (!placement.dismissOnTouch) {
                    return true;
                }
                controller.dismiss();
                return true;
            default:
                return SearchView.i((SearchView) target, view, motionEvent);
        }
    }
}
