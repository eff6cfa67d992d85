/*
 * Plain mutable holder grouping a content URI, raw bytes, a one-byte kind and a size.
 */
package unnamed;

import android.net.Uri;

public class MediaPayload {

    public Uri contentUri;
    public byte[] data;
    public byte kind;
    public int size;

    public MediaPayload() {}

}
