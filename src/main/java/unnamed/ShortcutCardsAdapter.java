/*
 * Binds each shortcut card of items to a stock multiple-choice row showing its name and check
 * state. Tapping a row flips that card's enabled flag in place and refreshes the check mark.
 * ShortcutCardsTouchCallback reaches items through activity.cardsAdapter and swaps entries there,
 * so items holds both the row order and the enabled flags.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.ShortcutCardsActivity;

import java.util.List;

/**
 * Rows of the shortcut cards screen: the card name with a check mark for shown cards. A tap
 * toggles the card; the order is changed by dragging (ShortcutCardsTouchCallback).
 */
public final class ShortcutCardsAdapter extends RecyclerView.Adapter<ShortcutCardsAdapter.Holder> {

    public final ShortcutCardsActivity activity;
    public final List<ShortcutCard> items;

    public ShortcutCardsAdapter(ShortcutCardsActivity activity, List<ShortcutCard> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ShortcutCard card = this.items.get(position);
        holder.text.setText(card.name);
        holder.text.setChecked(card.enabled);
        // The listener captures the card, not the position; each rebind installs a new listener,
        // so after a drag a tap toggles the card now shown in that row.
        holder.itemView.setOnClickListener(v -> {
            card.enabled = !card.enabled;
            holder.text.setChecked(card.enabled);
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public Holder(View itemView) {
            super(itemView);
            // text1 is the CheckedTextView of that stock layout.
            this.text = itemView.findViewById(android.R.id.text1);
        }
    }
}
