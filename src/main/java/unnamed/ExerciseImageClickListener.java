package unnamed;

import android.view.View;

/** Tap on an exercise's picture: the same as a tap on its row (as the title's click does). */
public final class ExerciseImageClickListener implements View.OnClickListener {

    public final WorkoutsFragment.ExerciseAdapter.ExerciseViewHolder holder;

    public ExerciseImageClickListener(WorkoutsFragment.ExerciseAdapter.ExerciseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.itemView.performClick();
    }
}
