package com.mc.miband1.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a row of the app picker hands the row's app to the adapter's click listener. */
public final class ItemClickListener implements View.OnClickListener {
    public final AddAppActivity.AppAdapter adapter;
    public final AddAppActivity.AppAdapter.AppViewHolder holder;

    public ItemClickListener(AddAppActivity.AppAdapter adapter, AddAppActivity.AppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.items.size()) {
            return;
        }
        adapter.clickListener.onAppClicked(adapter.items.get(position));
    }
}
