/*
 * Sets up the stepper's pager overlay once: it is found by ID, made visible but fully transparent,
 * and given the layout's overlay background only when that resource ID is non-zero.
 */
package unnamed;

import android.view.View;

import com.stepstone.stepper.StepperLayout;

public class StepOverlayHolder implements StepperPagerHolder {

    public final View overlay;

    public StepOverlayHolder(StepperLayout stepperLayout) {
        this.overlay = stepperLayout.findViewById(StepperIds.ms_stepPagerOverlay);
        overlay.setVisibility(View.VISIBLE);
        overlay.setAlpha(0.0F);
        int backgroundResId = stepperLayout.getContentOverlayBackground();
        if (backgroundResId != 0) {
            overlay.setBackgroundResource(backgroundResId);
        }
    }

}
