// Stand-in for TableView (com.evrencoskun.tableview), which no registry this build reaches serves: only the members the app calls.
package com.evrencoskun.tableview;

/** A table of cells with row and column headers. */
public class TableView extends android.widget.FrameLayout {
    public TableView(android.content.Context context) {
        super(context);
    }

    public TableView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
