package unnamed;

import java.util.Set;

/** Collects the members that an OverrideChecker creates for a class, in the order they come. */
public final class OverrideCollector {
    public final ReportSink errorReporter;
    public final Set result;
    public final boolean staticContext;

    public OverrideCollector(ReportSink errorReporter, Set result, boolean staticContext) {
        this.errorReporter = errorReporter;
        this.result = result;
        this.staticContext = staticContext;
    }

}
