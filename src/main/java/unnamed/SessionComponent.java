package unnamed;

/** A component attached to a module under a key. */
public interface SessionComponent {
}
