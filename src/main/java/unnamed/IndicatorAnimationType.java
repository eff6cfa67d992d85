/*
 * Ten indicator animation kinds, from NONE to SCALE_DOWN in declaration order.
 */
package unnamed;

public enum IndicatorAnimationType {
   NONE,
   COLOR,
   SCALE,
   WORM,
   SLIDE,
   FILL,
   THIN_WORM,
   DROP,
   SWAP,
   SCALE_DOWN;
}
