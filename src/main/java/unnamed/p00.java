/*
 * Wraps another e66 together with a Resources object. Method a forwards unchanged to the delegate.
 * Method b wraps each non-null delegate result in gg3 with the resources and passes null through.
 * Every constructor ends in the two-argument one, which passes both arguments to by0.e before
 * storing them. The deprecated constructor ignores its b10 argument.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;

public class p00 implements e66 {
	public final e66 a;
	public final Resources b;

	@Deprecated
	public p00(
			Resources resources, b10 unused, e66 delegate) {
		this(resources, delegate);
	}

	public p00(Context context, e66 delegate) {
		this(context.getResources(), delegate);
	}

	public p00(Resources resources, e66 delegate) {
		by0.e(resources, "Argument must not be null");
		this.b = resources;
		by0.e(delegate, "Argument must not be null");
		this.a = delegate;
	}

	@Override
	public final boolean a(Object source, re5 options) throws IOException {
		return a.a(source, options);
	}

	@Override
	public final z56 b(Object source, int width, int height, re5 options)
			throws IOException {
		z56 result = a.b(source, width, height, options);
		return result == null ? null : new gg3(b, result);
	}
}
