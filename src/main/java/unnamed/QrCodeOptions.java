package unnamed;

/**
 * Colours of a rendered QR code: dark modules in foregroundColor on backgroundColor. With a
 * gradientColor different from the foreground, the dark modules shade from the foreground at the
 * top to the gradient colour at the bottom. rounded draws the dark modules as dots.
 */
public final class QrCodeOptions {
    public int backgroundColor;
    public int foregroundColor;
    public int gradientColor;
    public boolean rounded;
}
