/*
 * Feeds a RecyclerView with one icon per workout type from the models list and highlights the type
 * the fragment has selected. Each bind reads the fragment's selectedWorkoutType, so redrawing
 * after a selection change moves the highlight; clicks go to an ActionClickListener3 holding this
 * adapter and the item.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;

public final class WorkoutTypeAdapter extends RecyclerView.Adapter {
    public final WorkoutsFragment fragment;
    public final ArrayList models;
    public final LayoutInflater inflater;

    public WorkoutTypeAdapter(WorkoutsFragment workoutsFragment, Context context, ArrayList arrayList) {
        this.fragment = workoutsFragment;
        this.inflater = LayoutInflater.from(context);
        this.models = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.models.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        WorkoutTypeViewHolder viewHolder = (WorkoutTypeViewHolder) holder;
        WorkoutTypeItem workoutTypeItem = (WorkoutTypeItem) this.models.get(i);
        WorkoutsFragment workoutsFragment = this.fragment;
        Context context = workoutsFragment.getContext();
        ImageView imageView = viewHolder.icon;
        int i2 = workoutTypeItem.workoutType;
        imageView.setImageResource(Workout.getWorkoutTypeDrawableId(context, i2));
        StringBuilder sb = new StringBuilder();
        // appendString fills sb from the filters label resource and ': ' before the type name is
        // appended, giving the icon's content description.
        QueryFactory.appendString(context, R.string.app_preference_tab_filters, sb, ": ");
        imageView.setContentDescription(sb.append(Workout.getWorkoutTypeName(context, i2)).toString());
        // Both branches set background and tint because recycled holders keep whatever colors a
        // previous item left.
        if (i2 == workoutsFragment.selectedWorkoutType) {
            imageView.setBackgroundColor(CommonHelper.resolveThemeColor(R.attr.colorPrimary, context));
            imageView.setImageTintList(ColorStateList.valueOf(CommonHelper.resolveThemeColor(R.attr.colorOnPrimary, context)));
        } else {
            imageView.setBackgroundColor(CommonHelper.resolveThemeColor(R.attr.colorPrimaryContainer, context));
            imageView.setImageTintList(ColorStateList.valueOf(CommonHelper.resolveThemeColor(R.attr.colorOutline, context)));
        }
        // The listener is replaced on every bind, so a recycled view reports the item it now
        // shows.
        viewHolder.container.setOnClickListener(new ActionClickListener3(25, this, workoutTypeItem));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching to the parent, since RecyclerView attaches the view itself.
        return new WorkoutTypeViewHolder(this.inflater.inflate(R.layout.workout_type_item, viewGroup, false));
    }
}
