/*
 * Abstract receiver; a subclass takes one float value through onValue.
 */
package unnamed;

public abstract class FloatCallback {

  public abstract void onValue(float value);

}
