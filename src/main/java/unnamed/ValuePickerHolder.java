package unnamed;

/** The screen a value or time picker writes back to (MultiCallbackHandler). */
public final class ValuePickerHolder {
    public final ValuePickerScreen screen;

    public ValuePickerHolder(ValuePickerScreen screen) {
        this.screen = screen;
    }
}
