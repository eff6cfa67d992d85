/*
 * Drag-and-drop adapter for ordering menu entries, where each item is a Pair of a Long stable id
 * and a MenuOrderActivity.OrderEntry. onCreateViewHolder inflates the configured layout and hides
 * its remove button. Binding shows the entry title and a switch that is on when the entry is not
 * hidden, wired to an OrderCheckedListener for that entry.
 */
package com.mc.miband1.ui.settings;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.woxthebox.draglistview.DragItemAdapter;

import unnamed.DragViewHolder;

public final class MenuOrderAdapter extends DragItemAdapter {
    public int layoutId;
    public boolean dragOnLongPress;

    public final void bindViewHolder(DragViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        MenuOrderActivity.OrderEntry orderEntry = (MenuOrderActivity.OrderEntry) ((Pair) mItemList.get(i)).second;
        if (orderEntry != null) {
            TextView titleView = viewHolder.titleView;
            CompoundButton toggleView = viewHolder.toggleView;

            titleView.setText(orderEntry.title);

            // The old listener is removed before setChecked, so rebinding a recycled row does not
            // fire the previous entry's listener with the new state.
            toggleView.setOnCheckedChangeListener(null);
            toggleView.setChecked(orderEntry.hidden ? false : true);
            toggleView.setOnCheckedChangeListener(new OrderCheckedListener(orderEntry));
            // The row is tagged with the whole Pair, so code holding the view can reach both id
            // and entry.
            viewHolder.itemView.setTag(mItemList.get(i));
        }
    }

    @Override
    public final long getUniqueItemId(int position) {
        // Items whose first value is not a Long fall back to id 0, so several such items would
        // share one id.
        try {
            return (Long) ((Pair) mItemList.get(position)).first;
        } catch (Exception e) {
            return 0L;
        }
    }

    public int dragHandleId;

    @Override
    public final void onBindViewHolder(DragItemAdapter.ViewHolder holder, int position) {
        bindViewHolder((DragViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutId, dragHandleId and dragOnLongPress get no values in this class, so the owner
        // must set them before the first row is created.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        DragViewHolder viewHolder = new DragViewHolder(convertView, dragHandleId, dragOnLongPress);

        viewHolder.titleView = (TextView) convertView.findViewById(R.id.text);
        viewHolder.toggleView = (CompoundButton) convertView.findViewById(R.id.switchButton);
        convertView.findViewById(R.id.buttonRemove).setVisibility(View.GONE);

        return viewHolder;
    }
}
