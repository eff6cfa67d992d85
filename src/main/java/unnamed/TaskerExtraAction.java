package unnamed;

/**
 * The further automation intent actions the service registers, picked by kind, as TaskerAction
 * does for the first set. Their names are hidden in this build.
 */
public final class TaskerExtraAction {

    public final int kind;

    public TaskerExtraAction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final String toString() {
        return new String(new byte[]{});
    }
}
