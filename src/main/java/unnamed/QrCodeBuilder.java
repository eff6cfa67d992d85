package unnamed;

/**
 * What QrCodeEncoder renders: the text, the bitmap size in pixels, the quiet zone in modules
 * (margin), the scale of the code inside the bitmap, the colours and the logo.
 */
public final class QrCodeBuilder {
    public String text;
    public int size;
    public int margin;
    public float scale = 1.0f;
    public QrCodeOptions options;
    public QrCodeFormat logo;
}
