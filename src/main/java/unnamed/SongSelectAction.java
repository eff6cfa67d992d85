package unnamed;

/** Starts the multiple selection of the songs list with the given song. */
public final class SongSelectAction implements Runnable {
    public final ZeppOsSongsFragment fragment;
    public final Playlist song;

    public SongSelectAction(ZeppOsSongsFragment fragment, Playlist song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public final void run() {
        this.fragment.toggleSelection(this.song.getId());
    }
}
