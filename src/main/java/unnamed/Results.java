package unnamed;

/**
 * Turns a coroutine's final state into the result its caller is resumed with: a state that ended
 * with a cause becomes a failed result, any other state is the value itself.
 */
public final class Results {

    private Results() {
    }

    public static Object recover(Object state) {
        if (state instanceof CompletedExceptionally) {
            return kotlin.ResultKt.createFailure(((CompletedExceptionally) state).cause);
        }
        return state;
    }
}
