package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension fields known while parsing messages; parsers consult it for fields that the
 * message itself does not declare.
 */
public final class ExtensionRegistry {

    private final List<Object> extensions = new ArrayList<>();

    /** Makes extension known to the parsers that use this registry. */
    public final void add(Object extension) {
        extensions.add(extension);
    }
}
