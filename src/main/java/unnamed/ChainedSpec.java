/*
 * Joins Builder and Templated with withSpec, which returns another ChainedSpec.
 */
package unnamed;

public interface ChainedSpec extends Builder, Templated {

  ChainedSpec withSpec(SpecSource source, EntryKey key, int index);
}
