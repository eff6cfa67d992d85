/*
 * Shows a watchface list passed in by intent as a three-column grid, with a back arrow and a
 * refresh menu item. onCreate finishes at once when there is no intent or the "data" list is null
 * or empty. Otherwise it stores the "type" extra, defaulting to 1, and attaches a WatchfaceAdapter
 * over the list. When the launch extra equals 4, it also posts WatchfacesList11Holder task 0 to
 * the grid. Refresh shows a loading toast and runs task 1 on a new thread.
 */
package com.mc.miband1.ui.watchfaces;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

import java.util.ArrayList;

import unnamed.ActivityResultHandler;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.WatchfaceAdapter;
import unnamed.WatchfacesList11Holder;
import unnamed.ViewUtils2;

public class WatchfacesList11Activity extends BaseActivity2 {
   public WatchfaceAdapter adapter;
   /**
    * Type 3 hides the refresh item, and every other value shows it.
    */
   public int listType = 1;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ViewUtils2.applyLanguageLocale(this);
      this.setContentView(R.layout.activity_watchfaces_list);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.getSupportActionBar().setTitle(this.getResources().getString(R.string.main_tab_watchfaces));
      int color = ContextCompat.getColor(this, R.color.toolbarTab);
      CommonHelper.setStatusBarColor(this.getWindow(), color, false);
      toolbar.setBackgroundColor(color);
      RecyclerView recyclerMain = (RecyclerView)this.findViewById(R.id.recyclerMain);
      if (this.getIntent() == null) {
         this.finish();
      } else {
         ArrayList watchfaces = this.getIntent().getParcelableArrayListExtra("data");
         this.listType = this.getIntent().getIntExtra("type", 1);
         if (watchfaces != null && watchfaces.size() != 0) {
            if (this.getIntent().getIntExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", -1) == 4) {
               // Posted to the view, so it runs after this setup has finished rather than
               // immediately.
               recyclerMain.post(new WatchfacesList11Holder(this, 0));
            }

            recyclerMain.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerMain.setAdapter(this.adapter = new WatchfaceAdapter(this, watchfaces, R.layout.watchface_list_item, false, false, new ActivityResultHandler(this, 28)));
         } else {
            this.finish();
         }
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_watchfaces_list, menu);
      MenuItem refreshItem = menu.findItem(R.id.action_refresh);
      boolean showRefresh = this.listType != 3;
      refreshItem.setVisible(showRefresh);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      case android.R.id.home:
         // The back arrow reports RESULT_CANCELED to the caller before closing.
         this.setResult(RESULT_CANCELED);
         this.finish();
         return true;
      case R.id.action_refresh:
         Toast.makeText(this, this.getString(R.string.loading), Toast.LENGTH_SHORT).show();
         // A new thread is started on each press, after the loading toast is shown.
         Thread thread = new Thread(new WatchfacesList11Holder(this, 1));
         thread.start();
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }
}
