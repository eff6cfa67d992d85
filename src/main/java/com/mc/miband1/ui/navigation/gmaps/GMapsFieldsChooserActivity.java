/*
 * Lets the user reorder the Google Maps navigation fields in a drag list. The caller passes the
 * visible field ids as a comma-separated "items" extra; those become visible entries in the given
 * order, and the known fields it leaves out are appended as hidden entries. Each entry is a Pair
 * of a running index and a MenuItemEntry. Leaving through the up button or back returns the
 * non-hidden ids, in the order left by the user's drags, as a comma-separated "result" extra with
 * RESULT_OK.
 */
package com.mc.miband1.ui.navigation.gmaps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.EmptyDragListener;
import unnamed.OrderDragItem;
import unnamed.QueryFactory;
import unnamed.StringUtils2;
import unnamed.UiUtils;

public class GMapsFieldsChooserActivity extends BaseActivity2 {

    public DragListView dragList;
    public GMapsFieldsAdapter adapter;
    public ArrayList items;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_menu_order);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.choose));
        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);
        findViewById(R.id.fabButton).setVisibility(View.GONE);

        UserPreferences.getInstance(getApplicationContext());

        View customFirmwareWarning = findViewById(R.id.textViewCustomFirmwareWarning);
        if (customFirmwareWarning != null) {
            customFirmwareWarning.setVisibility(View.GONE);
        }

        dragList = (DragListView) findViewById(R.id.drag_list_view);
        dragList.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragList.setDragListListener(new EmptyDragListener());

        items = new ArrayList();
        // The caller must supply the "items" string extra.
        String fromIntent = getIntent().getStringExtra("items");
        String[] fromIntentArray = fromIntent.split(",");
        // Fields not listed in the intent are appended afterwards as hidden
        ArrayList originalItems = new ArrayList();
        // Full set of known field ids; the ids found in the intent are removed, and whatever is
        // left is appended as hidden below.
        QueryFactory.addSequence(3, originalItems, 4, 10, 9);
        originalItems.add(5);
        originalItems.add(6);
        originalItems.add(8);
        long index = 0;
        // A token that is not a number keeps Integer.MIN_VALUE, matches nothing in the removal and
        // adds no entry, but it still uses up an index. For example, "4,x,10" gives id 4 at index
        // 0 and id 10 at index 2. Ids of 0 or less are removed from the known set but not shown. A
        // repeated id adds a second entry.
        for (String s : fromIntentArray) {
            int itemId = Integer.MIN_VALUE;
            try {
                itemId = Integer.parseInt(s);
            } catch (Exception ignored) {
            }
            // Boxing makes this remove the element equal to the id; remove with a plain int would
            // remove the element at that position instead.
            originalItems.remove(Integer.valueOf(itemId));
            if (itemId > 0) {
                Pair<Long, Object> item = new Pair<Long, Object>(index, new GMapsFieldsChooserActivity.MenuItemEntry(itemId, false));
                items.add(item);
            }
            index++;
        }

        // Leftover fields continue the same index counter, so every Pair gets a distinct first
        // value.
        for (Iterator it = originalItems.iterator(); it.hasNext(); ) {
            Integer itemVal = (Integer) it.next();
            Pair<Long, Object> item = new Pair<Long, Object>(index, new GMapsFieldsChooserActivity.MenuItemEntry(itemVal, true));
            items.add(item);
            index++;
        }

        dragList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GMapsFieldsAdapter(this, items);
        dragList.setAdapter(adapter, true);
        dragList.setCanDragHorizontally(false);
        dragList.setCustomDragItem(new OrderDragItem(this, R.layout.item_menu_order, 0));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                returnSelectedItems();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Back returns the result too, so both exits deliver RESULT_OK with the current order.
     */
    @Override
    public final void handleBackPressed() {
        returnSelectedItems();
    }

    /**
     * Walks the adapter's current list, which reflects any drags, and joins the ids of entries not
     * marked hidden. For example, visible 10 then 4 builds "10,4," and the trailing comma is
     * trimmed to "10,4". If every entry is hidden, the result is an empty string.
     */
    public final void returnSelectedItems() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object objects : adapter.getItemList()) {
            Pair<Long, Object> longObjectPair = (Pair<Long, Object>) objects;
            Object menuItem = longObjectPair.second;
            if (menuItem != null) {
                if (!((MenuItemEntry) menuItem).hidden) {
                    stringBuilder.append(((MenuItemEntry) menuItem).itemId);
                    stringBuilder.append(",");
                }
            }
        }
        String result = stringBuilder.toString();
        if (result.endsWith(",")) {
            result = StringUtils2.trimEnd(1, 0, result);
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", result);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * A field id that never changes plus a hidden flag that can change; an entry appended from the
     * leftover fields starts hidden.
     */
    public class MenuItemEntry {
        public final int itemId;
        public boolean hidden;

        public MenuItemEntry(int itemId, boolean hidden) {
            this.itemId = itemId;
            this.hidden = hidden;
        }
    }

}
