/*
 * Rows are assembled when they are created: the inflated row layout gets a preview ImageView and a
 * name TextView appended. Each bind loads the picture with Glide and sets fresh listeners. The
 * click listener captures the bound Watchface, and the long press exists only when deletable.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.Watchface;

import java.io.File;
import java.util.ArrayList;

/**
 * A list of watch faces: each row shows the preview (the local preview file when present, else
 * the preview address) and the name. A tap hands the watch face to the callback (onResult(0,
 * watchface)); when deletable, a long press asks to remove it from the saved list
 * (WatchfaceDeleteListener).
 */
public final class WatchfaceAdapter extends RecyclerView.Adapter<WatchfaceAdapter.Holder> {

    public final Context context;
    /**
     * Read as Watchface objects in onBindViewHolder, so every item must be one.
     */
    public final ArrayList items;
    public final int rowLayout;
    /**
     * Fixed for the whole adapter, so rows either all take long presses or none do.
     */
    public final boolean deletable;
    /**
     * May be null; taps then do nothing.
     */
    public final BroadcastCallback callback;

    public WatchfaceAdapter(Context context, ArrayList items, int rowLayout, boolean deletable, boolean unused,
                            BroadcastCallback callback) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
        this.deletable = deletable;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public Holder(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself. The root must be a
        // ViewGroup for the cast below, and the LinearLayout params suit a LinearLayout root.
        View row = LayoutInflater.from(parent.getContext()).inflate(this.rowLayout, parent, false);
        ImageView image = new ImageView(parent.getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView name = new TextView(parent.getContext());
        ViewGroup group = (ViewGroup) row;
        // The image is added before the name, so the preview sits above or beside it in the
        // layout's order.
        group.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        group.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, image, name);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        final Watchface watchface = (Watchface) this.items.get(position);
        File preview = watchface.getPreviewFile(this.context);
        // A local preview file is used only when it exists on disk. Otherwise Glide loads from the
        // preview address.
        if (preview != null && preview.exists()) {
            Glide.with(this.context).load(preview).into(holder.image);
        } else {
            Glide.with(this.context).load(watchface.getPreview()).into(holder.image);
        }
        // A null name is shown as empty, so a recycled row never keeps an earlier name.
        holder.name.setText(watchface.getName() == null ? "" : watchface.getName());
        // The listener is replaced on every bind, so a recycled row hands over its new watch face.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onResult(0, watchface);
                }
            }
        });
        if (this.deletable) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new MaterialAlertDialogBuilder(context)
                            .setTitle(context.getString(R.string.delete_confirm))
                            .setPositiveButton(context.getString(android.R.string.yes), new WatchfaceDeleteListener(context, watchface, 0))
                            .setNegativeButton(context.getString(android.R.string.no), null)
                            .show();
                    // True consumes the long press, so the tap callback does not also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
