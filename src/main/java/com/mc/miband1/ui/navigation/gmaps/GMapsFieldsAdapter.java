package com.mc.miband1.ui.navigation.gmaps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import unnamed.DragViewHolder;
import unnamed.DynamicTextFormatter;

/**
 * The rows of the navigation fields chooser: each item is a Pair of a Long id and a
 * GMapsFieldsChooserActivity.MenuItemEntry. The row shows the field's name, as the maps settings
 * page names the chosen fields, and a switch: checked means the field is shown.
 */
public final class GMapsFieldsAdapter extends DragItemAdapter {
    public final Context context;

    public GMapsFieldsAdapter(Context context, ArrayList items) {
        this.context = context;
        setItemList(items);
    }

    @Override
    public final long getUniqueItemId(int position) {
        try {
            return (Long) ((Pair) mItemList.get(position)).first;
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_order, parent, false);
        DragViewHolder viewHolder = new DragViewHolder(convertView, R.id.container, true);
        viewHolder.titleView = (TextView) convertView.findViewById(R.id.text);
        viewHolder.toggleView = (CompoundButton) convertView.findViewById(R.id.switchButton);
        // Fields can only be hidden, not removed.
        convertView.findViewById(R.id.buttonRemove).setVisibility(View.GONE);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(DragItemAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DragViewHolder viewHolder = (DragViewHolder) holder;
        final GMapsFieldsChooserActivity.MenuItemEntry entry = (GMapsFieldsChooserActivity.MenuItemEntry) ((Pair) mItemList.get(position)).second;
        if (entry == null) {
            return;
        }
        viewHolder.titleView.setText(String.valueOf(DynamicTextFormatter.format(context, String.valueOf(entry.itemId))));
        // Cleared first so setChecked does not fire a listener a recycled row still holds.
        viewHolder.toggleView.setOnCheckedChangeListener(null);
        viewHolder.toggleView.setChecked(!entry.hidden);
        viewHolder.toggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entry.hidden = !isChecked;
            }
        });
        viewHolder.itemView.setTag(mItemList.get(position));
    }
}
