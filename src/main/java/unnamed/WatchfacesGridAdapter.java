package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.util.ArrayList;

/**
 * The cells of the watchface browser: each watchface's name and source. A click opens the
 * watchface in the upload screen. type is the list shown and online tells whether it comes from
 * the server (pages) or from the phone.
 */
public final class WatchfacesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final NavigationCallbacks callbacks;
    public final ArrayList items = new ArrayList();
    public int type;
    public boolean online;

    public WatchfacesGridAdapter(Activity activity, NavigationCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /** Adds a loaded page to the list (the list is cleared when another list is chosen). */
    public final void setItems(Activity activity, ArrayList newItems) {
        if (newItems != null) {
            this.items.addAll(newItems);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        TextView subtitle = (TextView) holder.itemView.findViewById(android.R.id.text2);
        if (item instanceof Watchface) {
            Watchface watchface = (Watchface) item;
            title.setText(watchface.getName() != null ? watchface.getName() : watchface.getId());
            subtitle.setText(watchface.getSource());
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(activity, AmazfitWatchfaceUploadActivity.class);
                intent.putExtra("watchface", watchface);
                activity.startActivity(intent);
            });
        } else {
            title.setText(String.valueOf(item));
            subtitle.setText(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
