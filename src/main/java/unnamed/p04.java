/*
 * Pooled wrapper around another z56 that can defer its release. Method b always marks the release
 * as requested, but it frees i and returns this object to pool x only while q is false. Method e
 * clears q and then runs any pending release, and both b and e call f.a() first. The delegating
 * getters need i, which the release sets to null.
 */
package unnamed;

public final class p04 implements z56, iy1 {
	public static final hy1 x =
			ky1.a(
					20, new ReadonlyKeyHolder(26));

	public final a57 f = new a57();
	public boolean q;
	public boolean w;
	public z56 i;

	@Override
	public final Class d() {
		return i.d();
	}

	@Override
	public final int a() {
		return i.a();
	}

	@Override
	public final synchronized void b() {
		f.a();
		w = true;
		if (!q) {
			i.b();
			i = null;
			x.release(this);
		}
	}

	@Override
	public final a57 c() {
		return f;
	}

	@Override
	public final Object get() {
		return i.get();
	}

	public final synchronized void e() {
		f.a();
		if (!q) {
			throw new IllegalStateException("Already unlocked");
		}
		q = false;
		if (w) {
			b();
		}
	}
}
