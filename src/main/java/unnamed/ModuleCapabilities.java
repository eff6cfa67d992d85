package unnamed;

/** Keys of the components a module may carry. */
public final class ModuleCapabilities {
    /** The module that lookups in this module should be tried in first. */
    public static final ModuleCapabilities KEY = new ModuleCapabilities("ResolutionAnchorProvider");

    public final String name;

    public ModuleCapabilities(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
