package unnamed;

import android.net.Uri;

/**
 * A song waiting to be uploaded: where it is read from, the MD5 hex digest of its content (the
 * name it is stored under) and its details.
 */
public final class PendingFile {
    public final Uri uri;
    public final String hash;
    public final SongInfo songInfo;

    public PendingFile(Uri uri, String hash, SongInfo songInfo) {
        this.uri = uri;
        this.hash = hash;
        this.songInfo = songInfo;
    }
}
