/*
 * Five lifecycle states, ordered so that DESTROYED has the lowest ordinal and RESUMED the highest.
 */
package unnamed;

public enum LifecycleState {
   DESTROYED,
   INITIALIZED,
   CREATED,
   STARTED,
   RESUMED;
}
