// Stand-in for TableView (com.evrencoskun.tableview), which no registry this build reaches serves: only the members the app calls.
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays out the cells of one table row. */
public class CellLayoutManager extends LinearLayoutManager {
    public CellLayoutManager(Context context) {
        super(context);
    }
}
