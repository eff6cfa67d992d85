package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

/**
 * Row of the workout type list: the whole row takes the click, the image shows the type.
 */
public final class WorkoutTypeViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView icon;

    public WorkoutTypeViewHolder(View view) {
        super(view);
        this.container = view;
        this.icon = (ImageView) view.findViewById(R.id.circularImageViewWorkoutType);
    }
}
