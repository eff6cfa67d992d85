/*
 * A Glide data fetcher that loads one Android resource id in the form request.kind selects: kind 1
 * gives an AssetFileDescriptor, kind 2 a themed Drawable, and any other kind an InputStream.
 * loadData opens the resource, keeps it in data and hands it to the callback. cleanup closes what
 * was opened, and getDataClass reports the type through the same switch, so kind must stay the
 * same between these calls. Results are always reported as coming from a LOCAL source.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceDataFetcher implements DataFetcher {
    /**
     * Null until loadData succeeds. It is kept so that cleanup can close the descriptor or stream
     * later.
     */
    public Object data;
    public final Resources.Theme theme;
    public final Resources resources;
    public final HourAxisFormatter request;
    public final int resId;

    public ResourceDataFetcher(Resources.Theme theme, Resources resources, HourAxisFormatter hourAxisFormatter, int i) {
        this.theme = theme;
        this.resources = resources;
        this.request = hourAxisFormatter;
        this.resId = i;
    }

    @Override // DataFetcher
    public final Class getDataClass() {
        switch (this.request.kind) {
            case 1:
                return AssetFileDescriptor.class;
            case 2:
                return Drawable.class;
            default:
                return InputStream.class;
        }
    }

    @Override // DataFetcher
    public final void cleanup() {
        Object obj = this.data;
        // Nothing is closed when loading never succeeded.
        if (obj != null) {
            try {
                switch (this.request.kind) {
                    case 1:
                        ((AssetFileDescriptor) obj).close();
                        return;
                    case 2:
                        // Drawables hold nothing that needs closing.
                        return;
                    default:
                        ((InputStream) obj).close();
                        return;
                }
            } catch (IOException unused) {
            }
        }
    }

    @Override // DataFetcher
    public final void cancel() {
    }

    @Override // DataFetcher
    public final void loadData(Priority priority, DataFetcher.DataCallback callback) {
        Object drawable;
        try {
            HourAxisFormatter hourAxisFormatter = this.request;
            Resources.Theme theme = this.theme;
            Resources resources = this.resources;
            int i = this.resId;
            switch (hourAxisFormatter.kind) {
                case 1:
                    drawable = resources.openRawResourceFd(i);
                    break;
                case 2:
                    Context context = hourAxisFormatter.context;
                    // The drawable is decoded with the request's context and the fetcher's theme,
                    // so theme attributes in the resource resolve against that theme.
                    drawable = DrawableDecoderCompat.getDrawable(context, i, theme);
                    break;
                default:
                    drawable = resources.openRawResource(i);
                    break;
            }
            this.data = drawable;
            callback.onDataReady(drawable);
        } catch (Resources.NotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override // DataFetcher
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
