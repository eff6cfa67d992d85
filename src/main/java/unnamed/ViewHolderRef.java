package unnamed;

import android.view.View;

/**
 * Holds the list row that a dialog or click callback was made for; the shared dispatchers read it back
 * from view.
 */
public final class ViewHolderRef {
    public final View view;

    public ViewHolderRef(View view) {
        this.view = view;
    }
}
