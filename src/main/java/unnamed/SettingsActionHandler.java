package unnamed;

/** A settings action of the given kind, made when the backup folder notice is shown. */
public final class SettingsActionHandler {
    public final int kind;

    public SettingsActionHandler(int kind) {
        this.kind = kind;
    }
}
