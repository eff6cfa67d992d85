package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The grid of watch face backgrounds to build from: each cell shows one gallery entry's image
 * (loaded from its address); tapping it hands the entry to the callback. The adapter keeps its own
 * copy of the entries, which the gallery refills once its list arrives.
 */
public final class WatchfaceGalleryAdapter extends RecyclerView.Adapter<WatchfaceGalleryAdapter.Holder> {

    public final Context context;
    public final Uri pictureUri;
    public final ArrayList entries;
    public final ResultCallback3 callback;

    public WatchfaceGalleryAdapter(Context context, Uri pictureUri, ArrayList items, ResultCallback3 callback) {
        this.context = context;
        this.pictureUri = pictureUri;
        this.entries = new ArrayList(items);
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Three cells a row: each is a third of the grid wide and as tall as it is wide.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        SharedImageFile entry = (SharedImageFile) this.entries.get(position);
        Glide.with(this.context).load(entry.basePath).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && callback != null) {
                    callback.onResult(entries.get(index));
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }
}
