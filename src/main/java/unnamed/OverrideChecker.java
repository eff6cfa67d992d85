package unnamed;

import java.util.Collection;

/**
 * Matches the members of a class against those of its supertypes and hands each result to the
 * collector.
 */
public interface OverrideChecker {

    void generateOverrides(EntryKey name, Collection membersFromSupertypes, Collection membersFromCurrent, FunctionDescriptor classDescriptor, OverrideCollector collector);
}
