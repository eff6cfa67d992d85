/*
 * Adapts a list of OptionItem rows for Android list views. getView reuses the recycled row or
 * inflates a new one, then fills its icon and name from the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.miband1.R;

import java.util.List;

/**
 * Binds each OptionItem's icon and name into the given row layout.
 */
public class LayoutItemAdapter extends ArrayAdapter {
    public final List<OptionItem> items;
    public final int layoutResourceId;

    public LayoutItemAdapter(Context context, int layoutResourceId, List<OptionItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
        this.items = items;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false lets the list attach the row itself, while passing
            // parent still applies its layout params.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }

        try {
            OptionItem item = this.items.get(position);

            ImageView imageViewIcon = convertView.findViewById(R.id.imageViewIcon);

            // A failing icon resource is ignored so that the name is still set.
            try {
                imageViewIcon.setImageResource(item.iconResId);
            } catch (Throwable ignored) {
            }

            TextView textViewName = convertView.findViewById(R.id.textViewName);

            textViewName.setText(item.name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
