/*
 * Callback interface delivering a single boolean result to its implementer.
 */
package unnamed;

public interface BooleanCallback {
    void onResult(boolean value);
}
