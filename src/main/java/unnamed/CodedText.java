package unnamed;

/**
 * A fixed text chosen by index, kept out of the code as bytes and only built into a String when
 * toString is called. The bytes of this build carry no text.
 */
public final class CodedText {
    public final int index;

    public CodedText(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return new String(new byte[]{});
    }
}
