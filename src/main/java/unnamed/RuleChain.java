/*
 * Holds a list of constraint filters and checks a work request against them. isSatisfied collects
 * each filter that accepts the spec and whose tracker state matches, and returns true only when no
 * filter did. The tracker constructor builds seven standard filters, four of which share
 * networkTracker.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RuleChain {
    public final List rules;

    public RuleChain(List<? extends AbstractFilter> list) {
        this.rules = list;
    }

    public RuleChain(ConstraintTrackers trackers) {
        this(ListUtils.listOf(new AbstractFilter[]{new ChargingFilter(trackers.chargingTracker), new BatteryNotLowFilter(trackers.batteryNotLowTracker), new NotEnabledFilter(trackers.storageTracker), new NetworkConnectedFilter(trackers.networkTracker), new NetworkUnmeteredFilter(trackers.networkTracker), new NotRoamingConstraintController(trackers.networkTracker), new NetworkMeteredFilter(trackers.networkTracker)}));
    }

    public final boolean isSatisfied(WorkRequestSpec spec) {
        ArrayList matched = new ArrayList<>();
        for (Object o : rules) {
            AbstractFilter filter = (AbstractFilter) o;
            if (filter.accepts(spec) && filter.matches(filter.delegate.getState())) {
                matched.add(o);
            }
        }
        // Matched filters are joined into text for the logger only when some exist.
        if (!matched.isEmpty()) {
            WorkLogger.get();
            CollectionUtils.joinToString(matched, null, null, null, ControllerNameFormatter.DEFAULT, 31);
        }
        return matched.isEmpty();
    }
}
