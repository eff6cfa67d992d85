/*
 * Provides one shared StateHolder instance whose held state is null.
 */
package unnamed;

public final class NullStateHolder extends StateHolder {

    public static final NullStateHolder INSTANCE = new NullStateHolder(null);

    public NullStateHolder(HeldState state) {
        super(state);
    }
}
