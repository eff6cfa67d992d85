package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What a WebView trace records: a mask of predefined categories, extra category patterns, and the
 * tracing mode.
 */
public class TracingSettings {
    public final int predefinedCategories;
    public final List<String> customIncludedCategories = new ArrayList<>();
    public final int tracingMode;

    public TracingSettings(int predefinedCategories, Collection<String> customIncludedCategories, int tracingMode) {
        this.predefinedCategories = predefinedCategories;
        this.customIncludedCategories.addAll(customIncludedCategories);
        this.tracingMode = tracingMode;
    }
}
