/*
 * A StatusBase constant named "invisible_fake", created with enabled set to false.
 */
package unnamed;

public final class InvisibleFakeMode extends StatusBase {
    public static final InvisibleFakeMode invisibleFake = new InvisibleFakeMode("invisible_fake", false);

    public InvisibleFakeMode(String name, boolean enabled) {
        super(name, enabled);
    }
}
