package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One preview image of a downloadable mod or plugin: the address of the picture.
 */
public class ImageInfo {

    @SerializedName("url")
    String url;

    /** The address, or "" when the entry has none. */
    public final String getUrl() {
        return this.url == null ? "" : this.url;
    }
}
