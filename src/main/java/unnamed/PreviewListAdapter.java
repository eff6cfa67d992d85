package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The list of shared watch face images to build from: each row shows the image at its address
 * (first) beside its local copy, when there is one (second); tapping a row decodes both and hands the
 * image to the listener once it is saved (ThumbnailClickListener).
 */
public class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.PreviewItem> {

    /** Receives the image picked from the list. */
    public interface Listener {
        void onSelected(SharedImageFile file);
    }

    public final WeakReference<Context> contextRef;
    public final ArrayList items;
    /** The listener as given; null leaves the rows without an action. */
    public final Listener callback;
    public final Listener listener;

    public PreviewListAdapter(Context context, ArrayList items, Listener listener) {
        this.contextRef = new WeakReference<>(context);
        this.items = items;
        this.callback = listener;
        this.listener = listener;
    }

    /** A row: the image and its local copy. */
    public static class PreviewItem extends RecyclerView.ViewHolder {
        public final ImageView firstImage;
        public final ImageView secondImage;

        public PreviewItem(LinearLayout row, ImageView firstImage, ImageView secondImage) {
            super(row);
            this.firstImage = firstImage;
            this.secondImage = secondImage;
        }
    }

    /** The picture an image view shows, as a bitmap. */
    public static Bitmap toBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public PreviewItem onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView first = new ImageView(parent.getContext());
        ImageView second = new ImageView(parent.getContext());
        row.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new PreviewItem(row, first, second);
    }

    @Override
    public void onBindViewHolder(PreviewItem holder, int position) {
        SharedImageFile file = (SharedImageFile) this.items.get(position);
        Glide.with(holder.itemView.getContext()).load(file.basePath).into(holder.firstImage);
        if (file.fileUri != null) {
            Glide.with(holder.itemView.getContext()).load(file.fileUri).into(holder.secondImage);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.secondImage);
            holder.secondImage.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new ThumbnailClickListener(this, holder, holder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
