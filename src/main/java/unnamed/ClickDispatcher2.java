package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One listener serves several click targets. The mode picks the branch and fixes what first,
 * second and third must hold, so a mismatch fails with ClassCastException on click. Any mode above
 * 3 runs the template step branch.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickDispatcher2(int mode, Object first, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // Modes nothing in the app creates (0, 2, 3) were dropped.
        switch (this.mode) {
            case 1: {
                MainAppActivity mainAppActivity = (MainAppActivity) this.first;
                View details = (View) this.second;
                View arrow = (View) this.third;
                // Toggle the purchase details panel.
                boolean expand = details.getVisibility() != View.VISIBLE;
                // An INVISIBLE panel counts as collapsed and expands.
                details.setVisibility(expand ? View.VISIBLE : View.GONE);
                arrow.setRotation(expand ? 180.0f : 0.0f);
                // The label describes what the next click will do.
                arrow.setContentDescription(mainAppActivity.getString(expand ? R.string.purchase_collapse_details
                        : R.string.purchase_expand_details));
                return;
            }
            default: {
                WorkoutTemplateAdapter2 adapter = (WorkoutTemplateAdapter2) this.first;
                StepRow row = (StepRow) this.second;
                WorkoutStep step = (WorkoutStep) this.third;
                WorkoutTemplateEditActivity activity = adapter.activity;
                StepGroup item = row.group;
                int typeId = activity.template.sportType;
                // Look up the workout type of the edited template.
                Iterator iterator = WorkoutTypes.SUPPORTED_WORKOUTS.iterator();
                SportType type = null;
                while (iterator.hasNext()) {
                    SportType candidate = (SportType) iterator.next();
                    if (candidate.id == typeId) {
                        type = candidate;
                        break;
                    }
                }
                // With no matching workout type the click does nothing.
                if (type != null) {
                    ArrayList items = activity.getRepeatGroups();
                    // A repeated group opens at its index plus 2, e.g. index 3 gives 5. A plain group
                    // uses 0 (the dialog's group choices list the repeat groups after two "new" ones).
                    int position = item.repeated ? items.indexOf(item) + 2 : 0;
                    activity.showStepDialog(type, step, false, items, position,
                            new StepEditCallback(activity, position, item, step, items));
                }
                return;
            }
        }
    }
}
