package unnamed;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    /**
     * Built once at class load from an empty map and shared by all users.
     */
    public static final NullabilityRegistry defaultScheduler = new NullabilityRegistry(java.util.Collections.emptyMap());

}
