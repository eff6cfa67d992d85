package unnamed;

import java.util.List;

/**
 * The music library read from the watch: its songs (grouped by folder) and its playlists.
 */
public final class FetchResult {
    public final List<Playlist> songs;
    public final List<MusicList> lyrics;

    public FetchResult(List<Playlist> songs, List<MusicList> lyrics) {
        this.songs = songs;
        this.lyrics = lyrics;
    }
}
