/*
 * Shows the popup menu it was built with each time the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** A button that opens a popup menu. */
public final class PopupMenuClickListener implements View.OnClickListener {
    public final PopupMenu popupMenu;
    public final int kind;

    public PopupMenuClickListener(PopupMenu popupMenu, int kind) {
        this.popupMenu = popupMenu;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.popupMenu.show();
    }
}
