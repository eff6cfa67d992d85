package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.ZeppOSMenuActivity;

/**
 * Rows of the band menu screen, read from the activity's menu source in their order: the entry's
 * text (its id when it has none) with a check mark for shown. A tap shows or hides the entry; the
 * settings entry stays shown.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {

    public final ZeppOSMenuActivity activity;

    public MenuAdapter(ZeppOSMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        MenuSourceHolder.Item item = this.activity.menuSource.items.get(position);
        boolean settings = MenuSourceHolder.SETTINGS_ID.equals(item.id);
        holder.title.setText(item.extraText == null || item.extraText.isEmpty() ? item.id : item.extraText);
        holder.title.setChecked(settings || item.enabled);
        holder.itemView.setEnabled(!settings);
        holder.itemView.setOnClickListener(v -> {
            if (!settings) {
                item.enabled = !item.enabled;
                notifyItemChanged(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.activity.menuSource == null ? 0 : this.activity.menuSource.items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView title;

        public Holder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(android.R.id.text1);
        }
    }
}
