package unnamed;

/**
 * One entry of a language picker: the language tag stored (a language-region pair, empty for the
 * default) and the name shown.
 */
public final class LanguageOption {
    public final String tag;
    public final String name;

    public LanguageOption(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
