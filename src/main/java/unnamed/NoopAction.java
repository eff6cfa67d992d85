/*
 * Shares one SettingsDefaults implementation, which adds no members, through INSTANCE.
 */
package unnamed;

public final class NoopAction implements SettingsDefaults {
    public static final NoopAction INSTANCE = new NoopAction();
}
