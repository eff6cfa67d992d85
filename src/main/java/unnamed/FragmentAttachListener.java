/*
 * Relays a FragmentManager's attach callback to the held fragment's onAttachFragment, passing the
 * newly attached child and dropping the manager argument.
 */
package unnamed;

public final class FragmentAttachListener implements androidx.fragment.app.FragmentOnAttachListener {
    public final androidx.fragment.app.Fragment fragment;

    public FragmentAttachListener(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachFragment(androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.Fragment fragment) {
        this.fragment.onAttachFragment(fragment);
    }
}
