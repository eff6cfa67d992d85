package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

/** One row of the voice memo list: its title, its duration and size, and its download/play button. */
public final class WatchMemoViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView sizeView;
    public final ImageView downloadButton;

    public WatchMemoViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.textViewTitle);
        this.sizeView = itemView.findViewById(R.id.textViewDescription);
        this.downloadButton = itemView.findViewById(R.id.imageViewPlay);
    }
}
