/*
 * Abstract sink whose subclasses decide where each written string goes.
 */
package unnamed;

public abstract class LogSink {
    public abstract void write(String str);
}
