/*
 * Shows a list of strings as tappable text cells in a RecyclerView and passes the tapped string to
 * the callback. The cells are built in code: onCreateViewHolder makes a centred large TextView,
 * and onBindViewHolder fills it from icons and attaches the click.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The grid of the icon picker: one cell per icon character; a tap hands the icon to the callback.
 */
public final class IconPickerAdapter extends RecyclerView.Adapter<IconPickerAdapter.IconHolder> {
    public final List<String> icons;
    public final ActivityCallbackHandler callback;

    public IconPickerAdapter(List<String> icons, ActivityCallbackHandler callback) {
        this.icons = icons;
        this.callback = callback;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        // Converts 12 dp to pixels for this screen's density; for example, it gives 36 px at
        // density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        final String icon = icons.get(position);
        holder.textView.setText(icon);
        // The listener is replaced on every bind, because a recycled holder would otherwise still
        // hand over the string of its earlier position.
        holder.textView.setOnClickListener(v -> callback.onItemSelected(icon));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public static final class IconHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public IconHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
