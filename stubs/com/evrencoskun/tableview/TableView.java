// Stand-in for TableView (com.evrencoskun.tableview), which no registry this build reaches serves: only the members the app calls.
package com.evrencoskun.tableview;

import com.evrencoskun.tableview.handler.ScrollHandler;
import com.evrencoskun.tableview.handler.SelectionHandler;

/** A table of cells with row and column headers. */
public class TableView extends android.widget.FrameLayout {
    private final ScrollHandler scrollHandler = new ScrollHandler(this);
    private final SelectionHandler selectionHandler = new SelectionHandler(this);

    public TableView(android.content.Context context) {
        super(context);
    }

    public TableView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHandler getScrollHandler() {
        return scrollHandler;
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }
}
