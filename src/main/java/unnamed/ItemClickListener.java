/*
 * Handles two kinds of click, chosen by which constructor built it. The adapter form forwards the
 * app item of a tapped RecyclerView row to its adapter's click listener. The selection form
 * records the position picked in an AdapterView list. onClick swallows every exception, so the
 * selection form, which has no holder, does nothing when clicked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.AppClickListener;

public final class ItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final RecyclerView.ViewHolder holder;
    public final AddAppActivity.AppAdapter parent;
    /** Kind 1 (a single-choice list): the chosen row is written to selection[0]. */
    public final int[] selection;

    public ItemClickListener(AddAppActivity.AppAdapter itemsAdapter, RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
        this.parent = itemsAdapter;
        this.selection = null;
    }

    /**
     * The kind argument is not stored; selection must have at least one slot, since position is
     * written to index 0.
     */
    public ItemClickListener(int[] selection, int kind) {
        this.holder = null;
        this.parent = null;
        this.selection = selection;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter form has a null selection, so an item click on it changes nothing.
        if (this.selection != null) {
            this.selection[0] = position;
        }
    }

    @Override
    public final void onClick(View view) {
        try {
            AddAppActivity.AppAdapter itemsAdapter = this.parent;
            // The position is read at click time rather than bind time, so a moved row still maps
            // to its current item; a -1 position makes items.get throw, which the catch absorbs.
            int adapterPosition = this.holder.getAdapterPosition();
            AppClickListener clickListener = itemsAdapter.clickListener;
            // A missing listener means the tap is dropped without error.
            if (clickListener != null) {
                clickListener.onAppClicked(itemsAdapter.items.get(adapterPosition));
            }
        } catch (Exception e) {
        }
    }
}
