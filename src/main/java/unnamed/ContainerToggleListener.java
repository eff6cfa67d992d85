/*
 * Click handler that shows or hides one of four sections of TaskerWorkoutStartActivity, choosing
 * the section by index. The arrow ImageView's tag stores whether the section is open. Each click
 * flips the container's visibility, the arrow drawable and the tag together, so they stay in step.
 * The tag must be non-null before the first click, because getTag() is dereferenced.
 */
package unnamed;

import com.mc.miband1.R;
import com.mc.miband1.ui.tasker.TaskerWorkoutStartActivity;

public final class ContainerToggleListener implements android.view.View.OnClickListener {

    /**
     * Selects the section: 0 for distance, 1 for timer, 2 for heart, and any other value for
     * containerMore.
     */
    public final int index;
    public final android.widget.ImageView arrowView;
    public final TaskerWorkoutStartActivity activity;

    public ContainerToggleListener(
            TaskerWorkoutStartActivity activity,
            android.widget.ImageView imageView,
            int i
    ) {
        this.index = i;
        this.arrowView = imageView;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.widget.ImageView arrow;

        switch (index) {
            case 0: {
                arrow = arrowView;
                // The tag is compared with the boxed Integer 1. A tag of 1 means open, so the
                // click hides the section, switches to drawer_left and stores 0. Any other tag,
                // including a String "1", counts as closed and opens the section.
                if (arrow.getTag().equals(1)) {
                    activity.findViewById(R.id.containerDistance).setVisibility(android.view.View.GONE);
                    arrow.setImageResource(R.drawable.drawer_left);
                    arrow.setTag(0);
                } else {
                    activity.findViewById(R.id.containerDistance).setVisibility(android.view.View.VISIBLE);
                    arrow.setImageResource(R.drawable.drawer_down);
                    arrow.setTag(1);
                }
                return;
            }
            case 1: {
                arrow = arrowView;
                if (arrow.getTag().equals(1)) {
                    activity.findViewById(R.id.containerTimer).setVisibility(android.view.View.GONE);
                    arrow.setImageResource(R.drawable.drawer_left);
                    arrow.setTag(0);
                } else {
                    activity.findViewById(R.id.containerTimer).setVisibility(android.view.View.VISIBLE);
                    arrow.setImageResource(R.drawable.drawer_down);
                    arrow.setTag(1);
                }
                return;
            }
            case 2: {
                arrow = arrowView;
                if (arrow.getTag().equals(1)) {
                    activity.findViewById(R.id.containerHeart).setVisibility(android.view.View.GONE);
                    arrow.setImageResource(R.drawable.drawer_left);
                    arrow.setTag(0);
                } else {
                    activity.findViewById(R.id.containerHeart).setVisibility(android.view.View.VISIBLE);
                    arrow.setImageResource(R.drawable.drawer_down);
                    arrow.setTag(1);
                }
                return;
            }
            // Every index outside 0–2, including negative ones, toggles containerMore.
            default: {
                arrow = arrowView;
                if (arrow.getTag().equals(1)) {
                    activity.findViewById(R.id.containerMore).setVisibility(android.view.View.GONE);
                    arrow.setImageResource(R.drawable.drawer_left);
                    arrow.setTag(0);
                } else {
                    activity.findViewById(R.id.containerMore).setVisibility(android.view.View.VISIBLE);
                    arrow.setImageResource(R.drawable.drawer_down);
                    arrow.setTag(1);
                }
            }
        }
    }
}
