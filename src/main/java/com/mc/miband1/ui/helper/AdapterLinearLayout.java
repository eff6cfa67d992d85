/*
 * Layout that turns every row of an adapter into a child view, with no view recycling. setAdapter
 * moves the shared data set observer from the old adapter to the new one and builds the rows once.
 * After that, each change or invalidation the adapter reports rebuilds every row through
 * refreshViews.
 */
package com.mc.miband1.ui.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter, for short lists inside a scrolling
 * screen. The rows are built again when the adapter's data changes; a separator layout, when set, goes
 * between rows.
 */
public class AdapterLinearLayout extends LinearLayout {

    public Adapter adapter;
    public int separatorLayoutId;

    /**
     * A single observer instance, so it can be unregistered from the same adapter it was
     * registered with.
     */
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    public AdapterLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // Unregistering first keeps the old adapter from rebuilding this layout with its own
            // data after the switch.
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.dataSetObserver);
        }
        refreshViews();
    }

    public void refreshViews() {
        removeAllViews();
        // A null adapter leaves the layout empty.
        if (this.adapter == null) {
            return;
        }
        for (int i = 0; i < this.adapter.getCount(); i++) {
            // Separators go only between rows, never before the first: 3 rows give 2 separators,
            // and an id of 0 means none.
            if (i > 0 && this.separatorLayoutId != 0) {
                LayoutInflater.from(getContext()).inflate(this.separatorLayoutId, this, true);
            }
            // convertView is always null, so the adapter builds each row anew on every refresh.
            addView(this.adapter.getView(i, null, this));
        }
    }
}
