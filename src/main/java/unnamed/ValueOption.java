package unnamed;

/** An entry of a settings option list: the value it stands for; its text is toString(). */
public interface ValueOption {
    int getValue();
}
