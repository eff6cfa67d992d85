/*
 * Declares one method for types that can produce a java.time.Instant.
 */
package unnamed;

public interface InstantConvertible {

	java.time.Instant toInstant();
}
