/*
 * Single-method callback interface whose onFinished takes no arguments and returns nothing.
 */
package unnamed;

public abstract interface Finishable {
    public abstract void onFinished();
}
