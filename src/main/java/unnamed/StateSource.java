/*
 * Combines SourceBase and ValueProvider, and adds a current state and a value getter.
 */
package unnamed;

public interface StateSource extends SourceBase, ValueProvider {
    SourceState state();

    Object get();
}
