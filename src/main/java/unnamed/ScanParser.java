package unnamed;

/**
 * Addresses of the unlock pages in the app's web browser.
 */
public final class ScanParser {

    /** The address the browser goes on to once a page hands back a code: the hidden page address, then the code. */
    public static String urlForCode(String code) {
        return CommonHelper.readString("") + code;
    }
}
