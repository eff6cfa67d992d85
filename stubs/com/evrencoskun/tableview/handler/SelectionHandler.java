// Stand-in for TableView (com.evrencoskun.tableview), which no registry this build reaches serves: only the members the app calls.
package com.evrencoskun.tableview.handler;

import com.evrencoskun.tableview.TableView;

/** Keeps the selected row and column of the table; each table holds one. */
public class SelectionHandler {
    public final TableView tableView;

    public SelectionHandler(TableView tableView) {
        this.tableView = tableView;
    }
}
