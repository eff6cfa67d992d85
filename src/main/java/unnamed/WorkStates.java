package unnamed;

/**
 * Shared marker tokens. States are told apart by comparing against these exact instances.
 */
public abstract class WorkStates {
    public static final StateToken STATE_REGISTERED = new StateToken("STATE_REG");
    public static final StateToken STATE_COMPLETED = new StateToken("STATE_COMPLETED");
    public static final StateToken STATE_CANCELLED = new StateToken("STATE_CANCELLED");

    static {
        new StateToken("NO_RESULT");
        new StateToken("PARAM_CLAUSE_0");
    }
}
