package unnamed;

/**
 * Mutable holder for one int, read and written through value.
 */
public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }

    // Only the second argument is kept.
    public IntBox(int first, int hour, int third, int fourth, int fifth, int sixth, int seventh, int eighth){
        this.value = hour;
    }
}
