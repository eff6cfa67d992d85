/*
 * Abstract two-argument callback; subclasses decide what accept does with both.
 */
package unnamed;

public abstract class Callback2 {
    public abstract void accept(Object obj, Object obj2);
}
