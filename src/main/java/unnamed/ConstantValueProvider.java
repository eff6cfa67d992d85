/*
 * A task that ignores its input and always returns the value it was built with; isReady reports
 * whether that value is an array and is false for null. The String and Object[] constructors both
 * route to the Object constructor.
 */
package unnamed;

public final class ConstantValueProvider extends AbstractTaskRunner {

    public final boolean isArray;
    public final Object value;


    @Override
    public final boolean isReady() {
        return this.isArray;
    }

    public ConstantValueProvider(String s) {
        this((Object) s);
    }

    public ConstantValueProvider(Object obj) {
        super(null);
        this.value = obj;
        this.isArray = obj == null ? false : obj.getClass().isArray();
    }

    @Override
    public final Object execute(Object obj) {
        return this.value;
    }

    public ConstantValueProvider(Object[] objArr) {
        this((Object) objArr);
    }
}
