/*
 * Runtime error whose message names a Tasker input class and says it needs an empty constructor.
 */
package unnamed;

public final class TaskerInputException extends RuntimeException {

    public TaskerInputException(String inputClassName) {
        super("Tasker Input class " + inputClassName + " must have empty constructor");
    }
}
