package unnamed;

/**
 * One of the texts the signature check compares with or loads classes by, picked by its number.
 * The texts are hidden in this build, so every number yields the empty text, as CommonHelper.decode
 * does for hidden strings.
 */
public final class EncodedStrings {
    public final int index;

    public EncodedStrings(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return CommonHelper.decode("");
    }
}
