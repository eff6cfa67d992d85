/*
 * Lets the user drag band menu entries into order and choose which are shown, then hands the
 * result back to the caller. onCreate takes the starting order from the "menu" intent extra and
 * the screen variant from "mode", then calls loadMenuItems. loadMenuItems builds one list: the
 * current items first as shown, then every other available item as hidden. Back and the up button
 * both go through saveMenuOrder, which reads the adapter's list as dragged and finishes with
 * RESULT_OK. In mode 2 it stores every item with its visibility in preferences; otherwise it
 * returns the shown ids in the "menu" extra. mode must be set before loadMenuItems or
 * saveMenuOrder read it.
 */
package com.mc.miband1.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.BandMenuTextProvider;
import unnamed.CommonHelper;
import unnamed.OrderDragItem;
import unnamed.DialogClickHandler3;
import unnamed.DialogClickListener;
import unnamed.EmptyDragListener;
import unnamed.MenuOrderDefaults;
import unnamed.MenuOrderSource;
import unnamed.MenuTextProvider;
import unnamed.PackedMenuItem;
import unnamed.QueryFactory;
import unnamed.ShortcutMenuTextProvider;
import unnamed.StandardMenuTextProvider;
import unnamed.ViewUtils2;
import unnamed.WorkoutMenuTextProvider;

public class MenuOrderActivity extends BaseActivity2 {

    public DragListView dragListView;
    public MenuOrderAdapter adapter;
    /**
     * Rows for the drag adapter: each is a Pair of a unique long id and an OrderEntry, in display
     * order.
     */
    public ArrayList menuItems;
    /**
     * Selects item source and title: 1, 2 and 3 give the shortcut, workout and button-action
     * screens, and any other value the general menu items screen; defaults to 0 when the intent
     * lacks the extra.
     */
    public int mode;

    /**
     * Back goes through saveMenuOrder so the result intent is set before the screen finishes.
     */
    @Override
    public final void handleBackPressed() {
        saveMenuOrder();
    }

    /**
     * Reads adapter.getItemList() rather than menuItems, so the order reflects the user's drags;
     * rows whose OrderEntry is null are skipped in both branches.
     */
    public final void saveMenuOrder() {
        ArrayList menu = new ArrayList();
        List items = adapter.getItemList();

        // The workout menu keeps hidden items too, with flag 0 for hidden and 1 for shown, and
        // saves them to preferences; the "menu" extra then carries an empty array.
        if (mode == 2) {
            ArrayList packed = new ArrayList();
            for (Pair pair : (List<Pair>) items) {
                OrderEntry entry = (OrderEntry) pair.second;
                if (entry != null) {
                    packed.add(new PackedMenuItem(entry.id, entry.hidden ? 0 : 1));
                }
            }
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            // Item count (little endian), then per item: id (little endian) and visibility flag
            byte[] data = new byte[packed.size() * 3 + 2];
            // Example: ids 300 (shown) and 5 (hidden) give 8 bytes: 2, 0, then 44, 1, 1, then 5,
            // 0, 0. Only 16 bits of the count are kept, so above 65535 it wraps.
            data[0] = (byte) (packed.size() & 0xFF);
            data[1] = (byte) ((packed.size() >> 8) & 0xFF);
            int idx = 2;
            for (PackedMenuItem p : (ArrayList<PackedMenuItem>) packed) {
                // Only the low 16 bits of each id are written.
                data[idx] = (byte) (p.id & 0xFF);
                data[idx + 1] = (byte) ((p.id >> 8) & 0xFF);
                data[idx + 2] = (byte) (p.flag & 0xFF);
                idx += 3;
            }
            prefs.setBandMenuWorkoutOrder(data);
        } else {
            // Other modes return only the visible ids, in on-screen order; hidden rows are simply
            // left out.
            for (Pair pair : (List<Pair>) items) {
                OrderEntry entry = (OrderEntry) pair.second;
                if (entry != null && !entry.hidden) {
                    menu.add(entry.id);
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("menu", CommonHelper.toIntArray(menu));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One draggable row: id is what gets saved, title is the text shown, and hidden decides
     * whether the id is kept on save.
     */
    public static class OrderEntry {
        public final int id;
        public final String title;
        public boolean hidden;

        public OrderEntry(int id, String title, String subtitle, boolean hidden) {
            this.id = id;
            this.title = title;
            this.hidden = hidden;
        }
    }

    /**
     * Picks a text provider for the band and mode, builds the list of available ids, then fills
     * menuItems and wires up the drag list; violentMenuItems is the current order to show first.
     */
    public final void loadMenuItems(int[] violentMenuItems) {

        {
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            ArrayList availableMenu;
            // Starts from the preference-based provider. Mode 2 always uses the workout provider.
            // Model five bands and group B bands get per-mode providers. Other bands keep the
            // preference result, and a null there falls back to the standard provider.
            MenuTextProvider menuItemInfo = MenuOrderSource.fromPreferences(prefs);

            if (mode == 2) {
                menuItemInfo = new WorkoutMenuTextProvider();
            } else {
                if (prefs.isBandModelFive()) {
                    if (mode == 1) {
                        menuItemInfo = new ShortcutMenuTextProvider();
                    } else {
                        menuItemInfo = new StandardMenuTextProvider();
                    }
                } else
                if (prefs.isBandSourceGroupB()) {
                    if (mode == 1) {
                        menuItemInfo = new MenuOrderDefaults();
                    } else {
                        menuItemInfo = new BandMenuTextProvider();
                    }
                }
            }

            if (menuItemInfo == null) {
                menuItemInfo = new StandardMenuTextProvider();
            }

            menuItems = new ArrayList();

		    // Only reachable for group B bands that are not model five, in mode 3. The ids come
		    // from a fixed list rather than the provider, extended by firmware checks and by extra
		    // button support.
		    if (mode == 3 && menuItemInfo instanceof BandMenuTextProvider) {

                ArrayList menuItemIds = new ArrayList();
                QueryFactory.addSequence(1, menuItemIds, 25, 2, 6);
                QueryFactory.addSequence(28, menuItemIds, 51, 21, 4);
                QueryFactory.addSequence(3, menuItemIds, 20, 19, 29);
                QueryFactory.addSequence(9, menuItemIds, 36, 11, 26);
                QueryFactory.addSequence(10, menuItemIds, 15, 14, 12);
                menuItemIds.add(13);


                // Each firmware check appends its id when the comparison returns zero or more.
                if (CommonHelper.compareVersions(prefs.getFirmwareVersionOrZero(), "1.0.1.00") >= 0) {
                    menuItemIds.add(56);
                }

                if (QueryFactory.compareFirmwareVersion(prefs, "1.0.3.20") >= 0) {
                    menuItemIds.add(35);
                }

                if (QueryFactory.compareFirmwareVersion(prefs, "1.0.4.0") >= 0) {
                    menuItemIds.add(67);
                }

		        if (prefs.supportsExtraButtonActions()) {
                    menuItemIds.add(17);
                    menuItemIds.add(16);
                }

                availableMenu = menuItemIds;
		    } else {
                availableMenu = menuItemInfo.getMenuItems(prefs);
            }

            // Current order first, then the remaining available items as hidden
            long id = 0;
            for (int i = 0; i < violentMenuItems.length; i++) {
                int menuItem = violentMenuItems[i];
                // The Integer cast makes remove() delete by value rather than by index. Only the
                // first match is removed, and a current id missing from the available list is
                // still shown.
                availableMenu.remove((Integer) menuItem);

                menuItems.add(new Pair(id, new OrderEntry(menuItem, menuItemInfo.labelFor(menuItem, this), menuItemInfo.titleFor(this, menuItem), false)));
                id++;
            }

            // Whatever remains available and was not in the current order is appended as hidden.
            for (Integer menuItem : (ArrayList<Integer>) availableMenu) {
                menuItems.add(new Pair(id, new OrderEntry(menuItem, menuItemInfo.labelFor(menuItem, this), menuItemInfo.titleFor(this, menuItem), true)));
                id++;
            }
        }

        dragListView.setLayoutManager(new LinearLayoutManager(this));
        MenuOrderAdapter menuAdapter = new MenuOrderAdapter();
        menuAdapter.layoutId = R.layout.item_menu_order;
        menuAdapter.dragHandleId = R.id.container;
        // Dragging starts on a long press anywhere on the row container; horizontal dragging is
        // turned off below.
        menuAdapter.dragOnLongPress = true;
        menuAdapter.setItemList(menuItems);
        adapter = menuAdapter;
        dragListView.setAdapter(menuAdapter, true);
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new OrderDragItem(this, R.layout.item_menu_order, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils2.applyLanguageLocale(this);

        setContentView(R.layout.activity_menu_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	    {
                    int col = ContextCompat.getColor(this, R.color.toolbarTab);
                    CommonHelper.setStatusBarColor(getWindow(), col, false);
                    toolbar.setBackgroundColor(col);
                }

        // A non-null intent always replaces the stored order with its "menu" extra, so a missing
        // extra ends the screen.
        int[] violentMenuItems = UserPreferences.getInstance(getApplicationContext()).getBandMenuDisplayOrder();
        if (getIntent() != null) {
            violentMenuItems = getIntent().getIntArrayExtra("menu");
            mode = getIntent().getIntExtra("mode", 0);
        }

        if (violentMenuItems == null) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
            return;
        }

        if (mode == 1) {
            getSupportActionBar().setTitle(getResources().getString(R.string.settings_band_shortcut_settings));
        } else if (mode == 2) {
            getSupportActionBar().setTitle(getResources().getString(R.string.settings_band_workout_menu));
        } else if (mode == 3) {
            getSupportActionBar().setTitle(getResources().getString(R.string.more_button_actions));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_items));
        }

        findViewById(R.id.fabButton).setVisibility(View.GONE);

        dragListView = (DragListView) findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new EmptyDragListener());

        // Runs after mode is read and dragListView is bound, both of which loadMenuItems uses.
        loadMenuItems(violentMenuItems);

        TextView tv = (TextView) findViewById(R.id.textViewCustomFirmwareWarning);
        // The firmware hint is filled in but kept hidden.
        tv.setText("* " + getString(R.string.settings_firmware_modded_hint));
        tv.setVisibility(View.GONE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menuorder, menu);

        // The reset action is not offered for the workout menu.
        if (mode == 2) {
            menu.findItem(R.id.action_reset).setVisible(false);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button saves and returns the order, the same as back.
        if (id == android.R.id.home) {
            saveMenuOrder();
            return true;
        }

        // Reset only asks for confirmation here; the positive button's handler carries out the
        // action.
        if (id == R.id.action_reset) {
            new MaterialAlertDialogBuilder(MenuOrderActivity.this).setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.settings_home_reset_order))
                    .setPositiveButton(getString(android.R.string.yes),
                            new DialogClickHandler3(MenuOrderActivity.this, 18))
                    .setNegativeButton(getString(android.R.string.cancel),
                            new DialogClickListener(0))
                    .show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
