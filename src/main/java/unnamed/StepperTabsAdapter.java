/*
 * Keeps a stepper's tab strip in step with its pages. The constructor copies colors, divider width
 * and listener from the StepperLayout into the tabs container, and in the layout editor it shows
 * two sample tabs. onNewAdapter rebuilds one tab per step and hides the strip when there is at
 * most one step. onStepSelected passes the position and the shared error map on to the container.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.internal.widget.TabsContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StepperTabsAdapter extends StepperPagerAdapter {

    public final TabsContainer tabsContainer;

    public StepperTabsAdapter(StepperLayout stepperLayout) {
        super(stepperLayout);
        // The layout must contain this container; a null lookup makes the setter calls below
        // throw.
        tabsContainer = (TabsContainer) stepperLayout.findViewById(StepperIds.ms_stepTabsContainer);
        tabsContainer.setSelectedColor(stepperLayout.getSelectedColor());
        tabsContainer.setUnselectedColor(stepperLayout.getUnselectedColor());
        tabsContainer.setErrorColor(stepperLayout.getErrorColor());
        tabsContainer.setDividerWidth(stepperLayout.getTabStepDividerWidth());
        tabsContainer.setListener(stepperLayout);
        if (stepperLayout.isInEditMode()) {
            // Sample steps shown in the layout editor
            StepBuilder firstBuilder = new StepBuilder(null);
            firstBuilder.title = "Step 1";
            StepInfo firstStep = firstBuilder.build();
            StepBuilder secondBuilder = new StepBuilder(null);
            secondBuilder.title = "Step 2";
            secondBuilder.subtitle = "Optional";
            List<StepInfo> stepInfos = Arrays.asList(firstStep, secondBuilder.build());
            tabsContainer.setSteps(stepInfos);
            tabsContainer.a(0, new SparseArray<>(), false);
            tabsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onNewAdapter(StepSource stepSource) {
        // The base handling runs first, then the tabs are rebuilt from the same source.
        super.onNewAdapter(stepSource);

        List<StepInfo> stepInfos = new ArrayList<>();
        int stepCount = stepSource.getCount();
        for (int i = 0; i < stepCount; i++) {
            // Only the step count is used here; every tab is built from the source's context with
            // no per-step title.
            StepInfo stepInfo = new StepBuilder(stepSource.context).build();
            stepInfos.add(stepInfo);
        }
        tabsContainer.setSteps(stepInfos);
        // For example, a count of 0 or 1 hides the strip, while 3 shows it.
        tabsContainer.setVisibility(stepCount <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onStepSelected(int position, boolean fromRestoringState) {
        final StepperLayout layout = this.stepperLayout;
        // This is the base class's map itself, so clearing it below also empties the errors the
        // base class holds.
        SparseArray stepErrors = this.stepErrors;
        // When layout.b0 is false, the stored errors are cleared before being passed on, so the
        // container receives an empty map.
        if (!layout.b0) {
            stepErrors.clear();
        }
        tabsContainer.a(position, stepErrors, layout.d0);
    }
}
