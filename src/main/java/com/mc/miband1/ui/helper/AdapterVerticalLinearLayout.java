package com.mc.miband1.ui.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter inside a scrolling screen, with an
 * optional separator layout between rows. The rows are built again when the adapter's data
 * changes.
 */
public class AdapterVerticalLinearLayout extends LinearLayout {

    public Adapter adapter;

    /** Layout inflated between two rows; 0 draws no separator. */
    public int separatorLayoutId;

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

    public AdapterVerticalLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AdapterVerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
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
        if (this.adapter == null) {
            return;
        }
        for (int i = 0; i < this.adapter.getCount(); i++) {
            if (i > 0 && this.separatorLayoutId != 0) {
                LayoutInflater.from(getContext()).inflate(this.separatorLayoutId, this, true);
            }
            addView(this.adapter.getView(i, null, this));
        }
    }
}
