package unnamed;

/**
 * The app's client id for a sync service's sign-in, chosen by kind. The stored texts are hidden in this build, so
 * every kind yields the empty text, as CommonHelper.decode does for hidden strings.
 */
public final class ClientIdString {
    public final int kind;

    public ClientIdString(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
