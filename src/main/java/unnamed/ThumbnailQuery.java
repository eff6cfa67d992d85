/*
 * Looks up the stored thumbnail file path for a media item through the ContentResolver. It queries
 * image thumbnails when mediaKind is 0 and video thumbnails for any other value.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailQuery {
    public static final String[] IMAGE_PROJECTION =
        new String[] { MediaStore.Images.Thumbnails.DATA };
    public static final String[] VIDEO_PROJECTION =
        new String[] { MediaStore.Video.Thumbnails.DATA };
    public final int mediaKind;    public final ContentResolver resolver;

    public ThumbnailQuery(ContentResolver contentResolver, int kind) {
        mediaKind = kind;
        resolver = contentResolver;
    }

    /**
     * The item id is the last path segment of contentUri, bound as a selection argument, and only
     * rows whose kind column is 1 match. The returned Cursor may be null, as ContentResolver.query
     * allows, and the caller must close it.
     */
    public final Cursor queryThumbnail(Uri contentUri) {
        switch (mediaKind) {
            case 0:
                String[] imageQuery = new String[] { contentUri.getLastPathSegment() };

                return resolver.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    "kind = 1 AND " +
                        MediaStore.Images.Thumbnails.IMAGE_ID +
                        " = ?",
                    imageQuery,
                    null
                );

            default:
                String[] videoQuery = new String[] { contentUri.getLastPathSegment() };

                return resolver.query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    "kind = 1 AND " +
                        MediaStore.Video.Thumbnails.VIDEO_ID +
                        " = ?",
                    videoQuery,
                    null
                );
        }
    }
}
