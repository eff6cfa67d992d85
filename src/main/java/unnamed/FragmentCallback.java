/*
 * Callback interface that hands a single Fragment to its implementer.
 */
package unnamed;

public interface FragmentCallback {
    void onFragment(androidx.fragment.app.Fragment component);
}
