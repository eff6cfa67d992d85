package unnamed;

/**
 * A named visibility level; the flag tells whether it belongs to the public API.
 */
public abstract class StatusBase {
    public final String name;
    public final boolean isPublicApi;

    protected StatusBase(String name, boolean isPublicApi) {
        this.name = name;
        this.isPublicApi = isPublicApi;
    }

    /** The text shown for this level; its name unless a level says otherwise. */
    public String toDisplayString() {
        return this.name;
    }
}
