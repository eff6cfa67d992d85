package unnamed;

/**
 * Supplies a text. This base gives the text it was made with; subclasses compute it and may ask
 * for the fallback text instead.
 */
public class TextSource implements ItemSource {
    public final String text;

    public TextSource() {
        this(null);
    }

    public TextSource(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean useFallback() {
        return false;
    }
}
