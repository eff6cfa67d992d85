package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String str, String str2) {
        // Throws NullPointerException when either string is null.
        str.getClass();
        str2.getClass();
        this.first = str;
        this.second = str2;
    }
}
