package unnamed;

/** The declaration that contains a scope. */
public interface ScopeOwner {
}
