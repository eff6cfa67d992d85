package unnamed;

/**
 * Subclasses supply execute and isReady. The constructor ignores its marker argument.
 */
public abstract class AbstractTaskRunner {

    public AbstractTaskRunner(ConstructorMarker constructorMarker) {
    }

    public abstract Object execute(Object obj);

    public abstract boolean isReady();
}
