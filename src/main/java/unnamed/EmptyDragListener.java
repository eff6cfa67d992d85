/*
 * Drag listener that overrides drag start and drag end with empty bodies.
 */
package unnamed;

import com.woxthebox.draglistview.DragListView;

public final class EmptyDragListener extends DragListView.DragListListenerAdapter {
    public EmptyDragListener() {
    }

    @Override
    public final void onItemDragStarted(int position) {
    }

    @Override
    public final void onItemDragEnded(int originalPosition, int newPosition) {
    }
}
