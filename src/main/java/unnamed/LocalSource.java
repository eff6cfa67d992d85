/*
 * Defines the shared LOCAL status, named "local" and marked as not a public API.
 */
package unnamed;

public final class LocalSource extends StatusBase {
    public static final LocalSource LOCAL = new LocalSource("local", false);

    public LocalSource(String name, boolean isPublicApi) {
        super(name, isPublicApi);
    }
}
