package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The band icons for a spinner: each row (the given layout) shows the icon's name. */
public final class IconRowAdapter extends ArrayAdapter<IconItem2> {
    public final int layoutId;

    public IconRowAdapter(Context context, int layoutId, List<IconItem2> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    /** The row layout gets one text view, added the first time the row is made. */
    private View bindRow(int position, View convertView, ViewGroup parent) {
        ViewGroup row = (ViewGroup) convertView;
        TextView text;
        if (row == null) {
            row = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(text);
        } else {
            text = (TextView) row.getChildAt(0);
        }
        text.setText(getItem(position).name);
        return row;
    }
}
