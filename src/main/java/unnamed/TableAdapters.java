/*
 * Reads the cell, row-header and column-header adapters from a table view's recycler views,
 * casting each, and keeps only the row-header adapter.
 */
package unnamed;

import java.util.ArrayList;

public class TableAdapters {

    public final RowHeaderAdapter rowHeaderAdapter;
    public TableAdapters(TableView2 tableView){
        new ArrayList<>();
        CellAdapter cellAdapter = (CellAdapter) tableView.getCellRecyclerView().getAdapter();
        rowHeaderAdapter = (RowHeaderAdapter) tableView.getRowHeaderRecyclerView().getAdapter();
        WorkoutLapTableAdapter workoutLapCellRecyclerView = (WorkoutLapTableAdapter)tableView.getColumnHeaderRecyclerView().getAdapter();
    }

}
