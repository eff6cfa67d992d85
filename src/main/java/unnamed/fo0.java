/*
 * Declares an interface extending vo0 and ip0 that adds methods returning TrackRepository, boolean
 * flags, lists and collections, and that redeclares getVisibility, l, n and o from its supertypes
 * with @Override.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface fo0 extends vo0, ip0 {
    TrackRepository B(vu7 input);

    TrackRepository N();

    h28 O();

    TrackRepository Q();

    List S();

    boolean U();

    boolean X();

    fo0 a_4();

    boolean b0();

    TrackRepository d0();

    so0 e();

    fo0 e0();

    Collection g();

    @Override
    te1 getVisibility();

    boolean isInline();

    @Override
    wn6 l();

    @Override
    List n();

    @Override
    ex4 o();

    Collection t();

    boolean t0();

    kz5 u0();

    zn0 y();
}
