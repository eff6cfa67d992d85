package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.ui.helper.ISortableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Edits a list of entries: the list comes in the "dataList" extra (the title in "title") and goes
 * back, as edited, in the result under "dataList". A long press drags an entry to a new place.
 * Leaving the screen returns the result.
 */
public class ChecklistEditorActivity extends BaseActivity2 {

    public RecyclerView recyclerView;
    public ArrayList<Parcelable> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_editor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                Collections.swap(items, from.getAbsoluteAdapterPosition(), to.getAbsoluteAdapterPosition());
                view.getAdapter().notifyItemMoved(from.getAbsoluteAdapterPosition(), to.getAbsoluteAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        ArrayList<Parcelable> dataList = getIntent().getParcelableArrayListExtra("dataList");
        if (dataList != null) {
            items = dataList;
            recyclerView.setAdapter(new ItemsAdapter());
        }
    }

    /** Replaces the entries with the given ones. */
    public final void setItems(ChecklistItem[] newItems) {
        items = new ArrayList<>(Arrays.asList(newItems));
        recyclerView.setAdapter(new ItemsAdapter());
    }

    /** The result: the entries as they are now, under "dataList". */
    public final Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("dataList", items);
        return intent;
    }

    public void finishWithResult() {
        setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    @Override
    public void handleBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static String textOf(Parcelable item) {
        if (item instanceof ChecklistItem) {
            return ((ChecklistItem) item).getText();
        }
        if (item instanceof ISortableItem) {
            return ((ISortableItem) item).getItemTitle();
        }
        return String.valueOf(item);
    }

    private final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(textOf(items.get(position)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
