/*
 * Kotlin property reference with no bound receiver that takes two arguments. invoke fetches the
 * getter via b() and calls it with both arguments; the reflected form comes from d26.a.g.
 */
package unnamed;

public abstract class aq5 extends cq5 implements ec3 {
    public aq5(Class ownerClass, String name, String signature, int flags) {
        super(uf0.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    @Override
    public final dc3 b() {
        return ((ec3) getReflected()).b();
    }

    @Override
    public final z83 computeReflected() {
        return d26.a.g(this);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        dc3 getter = ((bq5) this).b();
        return ((e93) getter).call(new Object[]{first, second});
    }

    public aq5() {}
}
