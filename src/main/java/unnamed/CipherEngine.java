package unnamed;

/**
 * The cipher the purchase dialog runs over the band's address to find whether a special price
 * applies. Its key material is hidden in this build, so no transform can be made: transform
 * answers null, whatever the mode and input.
 */
public final class CipherEngine {

    public final String keyMaterial = CommonHelper.decode("");

    public final String transform(int mode, String input, String salt, String key) {
        // Without the hidden key material no transform is available.
        return null;
    }
}
