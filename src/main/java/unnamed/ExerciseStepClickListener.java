/*
 * Click handler that moves the workout activity's detail pager one item back when direction is 0,
 * and one item forward for any other value. It does nothing when the target position falls outside
 * the adapter's items.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;

public final class ExerciseStepClickListener implements View.OnClickListener {
    public final ExerciseStepControls host;
    public final int direction;

    public ExerciseStepClickListener(ExerciseStepControls host, int direction) {
        this.direction = direction;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int direction = this.direction;
        ExerciseStepControls host = this.host;
        // 0 切换到上一项，其他值切换到下一项
        switch (direction) {
            case 0:
                // host.callback must be an ExerciseStepCallback, otherwise this cast throws
                // ClassCastException.
                WorkoutExercisesActivity activity = ((ExerciseStepCallback) host.callback).activity;
                int prev = activity.selectedIndex - 1;
                // At the first item, selectedIndex 0 gives prev -1, so the click is ignored and
                // not passed to the pager.
                if (prev >= 0 && prev < activity.exerciseDetailAdapter.items.size()) {
                    activity.detailViewPager.setCurrentItem(prev, true);
                    return;
                }
                return;
            default:
                WorkoutExercisesActivity activity2 = ((ExerciseStepCallback) host.callback).activity;
                int next = activity2.selectedIndex + 1;
                // On the last of 5 items, selectedIndex 4 gives next 5, which fails next < 5, so
                // nothing moves.
                if (next >= 0 && next < activity2.exerciseDetailAdapter.items.size()) {
                    activity2.detailViewPager.setCurrentItem(next, true);
                    return;
                }
                return;
        }
    }
}
