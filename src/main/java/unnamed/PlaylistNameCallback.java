package unnamed;

/**
 * Receives the name typed in the playlist name dialog (trimmed, never empty).
 */
public interface PlaylistNameCallback {
    void onTextChanged(String name);
}
