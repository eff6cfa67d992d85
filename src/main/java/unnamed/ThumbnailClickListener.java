/*
 * Click handler for a preview row that looks up the row's SharedImageFile by adapter position. If
 * the adapter has a callback, it shows a loading toast and converts the item's two images to
 * bitmaps on the main thread. It then hands the bitmaps to a BackgroundActionRunnable on a new
 * thread. A failed conversion is reported through ErrorReporter and ends the click, and other
 * exceptions are swallowed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final PreviewListAdapter.PreviewItem item;
    public final PreviewListAdapter adapter;

    public ThumbnailClickListener(PreviewListAdapter adapter, RecyclerView.ViewHolder holder_, PreviewListAdapter.PreviewItem item_) {
        holder = holder_;
        item = item_;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final PreviewListAdapter.PreviewItem item = this.item;
        final PreviewListAdapter ignorePointerChange = this.adapter;
        try {
            // The adapter holds its context weakly, so once that context is collected the click
            // does nothing.
            Context contextref = (Context) ignorePointerChange.contextRef.get();
            if (contextref != null) {
                final int position = holder.getAdapterPosition();
                SharedImageFile sharedImageFile = (SharedImageFile) ignorePointerChange.items.get(position);
                if (ignorePointerChange.callback != null) {
                    Toast.makeText(contextref, contextref.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    final Bitmap firstBitmap;
                    final Bitmap secondBitmap;
                    try {
                        // Both bitmaps are built before the thread starts, so a failure in either
                        // stops the click before any background work begins.
                        firstBitmap = PreviewListAdapter.toBitmap(item.firstImage);
                        secondBitmap = PreviewListAdapter.toBitmap(item.secondImage);
                    } catch (Exception e) {
                        ErrorReporter.report(contextref, sharedImageFile.basePath + " Bitmap " + e.getMessage(), new String(Base64.decode("V2F0Y2hmYWNlc0J1aWxkZXJSZWN5Y2xlclZpZXdBZGFwdGVyIGNsaWNr", 0)));
                        e.printStackTrace();
                        return;
                    }
                    new Thread(new BackgroundActionRunnable(this, sharedImageFile, contextref, firstBitmap, secondBitmap)).start();
                }
            }
        } catch (Exception e) {
        }
    }
}
