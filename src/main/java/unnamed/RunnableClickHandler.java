package unnamed;

/**
 * The confirming button of an "are you sure" dialog: a RunnableClickListener that runs the action
 * that was waiting on the confirmation. The kind tells which screen asked.
 */
public final class RunnableClickHandler extends RunnableClickListener {

    public RunnableClickHandler(Runnable action, int kind) {
        super(action, kind);
    }
}
