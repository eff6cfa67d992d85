// Stand-in for TableView (com.evrencoskun.tableview), which no registry this build reaches serves: only the members the app calls.
package com.evrencoskun.tableview.handler;

import com.evrencoskun.tableview.TableView;

/** Scrolls the table to a row or column; each table holds one. */
public class ScrollHandler {
    public final TableView tableView;

    public ScrollHandler(TableView tableView) {
        this.tableView = tableView;
    }
}
