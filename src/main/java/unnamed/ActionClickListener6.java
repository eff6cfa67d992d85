/*
 * Forwards a view click to the controller held by the given ActionHost by calling its
 * handleAction.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener6 implements View.OnClickListener {
    public final ActionHost host;

    public ActionClickListener6(ActionHost actionHost) {
        this.host = actionHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.host.controller.handleAction();
    }
}
