/*
 * Holds three shared Symbol constants naming the registered, completed and cancelled states.
 */
package unnamed;

public abstract class WorkStates {
    public static final Symbol STATE_REGISTERED = new Symbol("STATE_REG");
    public static final Symbol STATE_COMPLETED = new Symbol("STATE_COMPLETED");
    public static final Symbol STATE_CANCELLED = new Symbol("STATE_CANCELLED");

    static {
        new Symbol("NO_RESULT");
        new Symbol("PARAM_CLAUSE_0");
    }
}
