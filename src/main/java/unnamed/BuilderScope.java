package unnamed;

/**
 * A builder being configured: it can take its default settings and a policy.
 */
public interface BuilderScope {
    void applyDefaults();

    void setPolicy(Policy policy);
}
