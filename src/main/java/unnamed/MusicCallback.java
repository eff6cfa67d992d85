package unnamed;

/**
 * The name entered in the new-playlist dialog of the music lists: the list is created on the watch
 * under that name (music operation 0, no ids).
 */
public final class MusicCallback implements PlaylistNameCallback {
    public final MusicFragment fragment;
    public final int kind;

    public MusicCallback(MusicFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onTextChanged(String name) {
        if (fragment.activity != null && name != null && !name.trim().isEmpty()) {
            fragment.activity.sendMusicCommand(null, 0, 0, name.trim());
        }
    }
}
