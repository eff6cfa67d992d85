/*
 * Extends ChecklistEditorActivity to edit a list of quick replies for the contact named by the
 * contactName extra, and returns that name with the result. onCreate makes sure an adapter exists
 * and registers a QuickRepliesDataObserver on it. It wires the first-reply and floating buttons to
 * QuickRepliesClickListener codes 0 and 1, then calls updateEmptyState to choose which views show
 * for the current item count.
 */
package com.mc.miband1.ui.button;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mc.miband1.R;

import unnamed.ChecklistEditorActivity;
import unnamed.ChecklistItem;
import unnamed.QuickRepliesClickListener;
import unnamed.QuickRepliesDataObserver;

public class QuickRepliesActivity extends ChecklistEditorActivity {
    public static final int NO_RESULT = 0;

    public String contactName;

    @Override
    public final void finishWithResult() {
        Intent resultIntent = buildResultIntent();
        resultIntent.putExtra("contactName", contactName);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no adapter exists yet, setItems is given an empty array before the adapter is used
        // below.
        if (recyclerView.getAdapter() == null) {
            setItems(new ChecklistItem[0]);
        }

        recyclerView.getAdapter().registerAdapterDataObserver(new QuickRepliesDataObserver(this));

        findViewById(R.id.buttonAddFirstReply).setOnClickListener(new QuickRepliesClickListener(this, 0));

        contactName = getIntent().getStringExtra("contactName");

        findViewById(R.id.fabButton).setOnClickListener(new QuickRepliesClickListener(this, 1));

        // Initial state check
        updateEmptyState();
    }

    /**
     * For example, 0 items shows only the empty-state view. 1 item shows the list and the floating
     * button but no hint. 2 or more items also show the long-press hint.
     */
    public final void updateEmptyState() {
        int itemCount = recyclerView.getAdapter().getItemCount();
        
        // Handle empty state view
        findViewById(R.id.quickReplyEmptyState).setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        
        // The long press hint is only shown when there is more than one item
        findViewById(R.id.textViewLongPressHint).setVisibility(itemCount > 1 ? View.VISIBLE : View.GONE); 
        
        findViewById(R.id.fabButton).setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        
        if (itemCount == 0) {
             recyclerView.setVisibility(View.GONE);
        } else {
             recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
