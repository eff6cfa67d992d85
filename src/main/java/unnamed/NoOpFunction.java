/*
 * Singleton one-argument Kotlin function that returns null and ignores its argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NoOpFunction extends ArityLambda implements Function1 {
	public static final NoOpFunction INSTANCE = new NoOpFunction(1);

	@Override
	public final Object invoke(Object p1) {
		// Throws NullPointerException when p1 is null.
		p1.getClass();
		return null;
	}

	public NoOpFunction(int arity) {
		super(arity);
	}
}
