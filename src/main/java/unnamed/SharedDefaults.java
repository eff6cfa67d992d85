package unnamed;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    /**
     * Built once at class load from EmptyMapping.INSTANCE and shared by all users.
     */
    public static final NullabilityRegistry defaultScheduler = new NullabilityRegistry(EmptyMapping.INSTANCE);

}
