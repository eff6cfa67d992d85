/*
 * Unchecked exception carrying a message, optionally wrapping the throwable that caused it.
 */
package unnamed;

public class AppRuntimeException3 extends RuntimeException {
    private static final long serialVersionUID = -1632418723876261839L;

    public AppRuntimeException3(String str) {
        super(str);
    }

    public AppRuntimeException3(String str, Throwable th) {
        super(str, th);
    }
}
