/*
 * Builds the list of workout types, shown with an optional leading entry for all types, and draws
 * both the closed spinner and its drop-down through bindRow. getCount and getItem answer from
 * items, so positions the spinner passes in index that list. Each row is a single text view with
 * the type's icon at its start, tinted with the color resolved once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.List;

/**
 * Workout types for a spinner: each row shows the type's icon, tinted with tintColor, and its
 * name. With allTypes an entry for all types (0) comes first.
 */
public final class WorkoutTypeSpinnerAdapter extends ArrayAdapter<WorkoutTypeItem> {
    public final List<WorkoutTypeItem> items;
    public final int layoutId;
    public final int tintColor;

    public WorkoutTypeSpinnerAdapter(Context context, int layoutId, List<WorkoutTypeItem> types, boolean allTypes, int tintColorRes) {
        // The superclass needs its list before any field can be set, so withAll runs here and
        // again below; each call makes a new list with the same entries.
        super(context, layoutId, withAll(types, allTypes));
        this.items = withAll(types, allTypes);
        this.layoutId = layoutId;
        // The color resource is resolved once here, so each bind only wraps the stored color
        // value.
        this.tintColor = ContextCompat.getColor(context, tintColorRes);
    }

    private static List<WorkoutTypeItem> withAll(List<WorkoutTypeItem> types, boolean allTypes) {
        List<WorkoutTypeItem> list = new ArrayList<>();
        if (allTypes) {
            // With allTypes true and types [A, B] the list is [0, A, B], so position 0 is all
            // types and A moves to position 1.
            list.add(new WorkoutTypeItem(0));
        }
        list.addAll(types);
        return list;
    }

    @Override
    public WorkoutTypeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    /** The row layout holds one text view, with the icon drawn at its start. */
    private View bindRow(int position, View convertView, ViewGroup parent) {
        ViewGroup row = (ViewGroup) convertView;
        TextView text;
        // A new row is the inflated layout with a text view added to it; a recycled row gives its
        // first child back as that text view.
        if (row == null) {
            row = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setCompoundDrawablePadding(16);
            row.addView(text);
        } else {
            text = (TextView) row.getChildAt(0);
        }
        int type = items.get(position).workoutType;
        text.setText(Workout.getWorkoutTypeName(getContext(), type));
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(Workout.getWorkoutTypeDrawableId(getContext(), type), 0, 0, 0);
        // The tint is set again on each bind because the icon drawable above is replaced for every
        // row.
        text.setCompoundDrawableTintList(ColorStateList.valueOf(tintColor));
        return row;
    }
}
