/*
 * Binds the loyalty cards screen's card list to the platform's two-line list rows. The adapter
 * keeps no list of its own: it reads activity.cards on every count and bind, so the activity must
 * notify it after changing that list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

/**
 * Rows of the loyalty cards screen: name and number, tinted with the card colour. A tap edits the
 * card, a long press offers edit and delete.
 */
public final class LoyaltyCardsAdapter extends RecyclerView.Adapter<LoyaltyCardsAdapter.Holder> {

    public final LoyaltyCardsActivity activity;
    public final Context context;

    public LoyaltyCardsAdapter(LoyaltyCardsActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        // The position indexes straight into activity.cards, so it must stay within the size
        // getItemCount last reported.
        LoyaltyCard card = this.activity.cards.get(position);
        holder.title.setText(card.getName());
        holder.subtitle.setText(card.getNumber());
        if (card.getColor() != null) {
            holder.title.setTextColor(card.getColor());
        }
        // Both listeners are set again on each bind so that a recycled row acts on the card it now
        // shows, not on the one it first held.
        holder.itemView.setOnClickListener(v -> this.activity.openEditor(card));
        holder.itemView.setOnLongClickListener(new DialogLongClickListener(1, this, card));
    }

    @Override
    public final int getItemCount() {
        return this.activity.cards.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public Holder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of simple_list_item_2, used for the name and
            // the number.
            this.title = itemView.findViewById(android.R.id.text1);
            this.subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
