/*
 * Looks up the stepper's page progress bar by id when built; a view of another type makes the cast
 * throw.
 */
package unnamed;

import android.widget.ProgressBar;

import com.stepstone.stepper.StepperLayout;

public class StepperProgressHelper implements StepperPagerHolder {
    public StepperProgressHelper(StepperLayout stepperLayout) {
        ProgressBar progressBarView = (ProgressBar) stepperLayout.findViewById(StepperViewIds.ms_stepPagerProgressBar);
    }
}
