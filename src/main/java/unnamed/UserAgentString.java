package unnamed;

/**
 * The user agent the app's sign-in web views send, chosen by kind. The stored texts are hidden in this build, so
 * every kind yields the empty text, as CommonHelper.decode does for hidden strings.
 */
public final class UserAgentString {
    public final int kind;

    public UserAgentString(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
