package unnamed;

/**
 * Holds the tools fragment whose menu dialog a choice acts on.
 */
public final class ToolsHost {
    public final ToolsFragment fragment;

    public ToolsHost(ToolsFragment fragment) {
        this.fragment = fragment;
    }
}
