/*
 * Unchecked exception whose four constructors pass the message, the cause or both straight to
 * RuntimeException and add no state.
 */
package unnamed;

public final class AppRuntimeException2 extends RuntimeException {
    public AppRuntimeException2() {
    }

    public AppRuntimeException2(String s) {
        super(s);
    }

    public AppRuntimeException2(String s, Throwable th) {
        super(s, th);
    }

    public AppRuntimeException2(Throwable th) {
        super(th);
    }
}
