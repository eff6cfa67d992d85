package unnamed;

/**
 * A fixed address (or package name) the app opens, chosen by kind. The stored texts are hidden in
 * this build, so every kind yields the empty text, as CommonHelper.decode does for hidden strings.
 */
public final class UrlString {
    public final int kind;

    public UrlString(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
