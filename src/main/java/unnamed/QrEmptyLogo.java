package unnamed;

/**
 * A QR code without a logo.
 */
public final class QrEmptyLogo extends QrCodeFormat {
}
