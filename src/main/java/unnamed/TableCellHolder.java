/*
 * Abstract base for a table screen, holding the context, root view, table, three adapters, a
 * column and row index, and four raw lists of table data.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;

public abstract class TableCellHolder implements TableAdapterCallback {
    public final Context context;
    public View rootView;
    public WorkoutLapTableAdapter adapterHelper;
    public CellAdapter layoutHelper;
    public RowHeaderAdapter scrollHelper;
    public TableView tableView;

    public int columnIndex;
    public int rowIndex;

    public ArrayList columnHeaders;
    public ArrayList rowHeaders;
    public ArrayList cellItems;
    public ArrayList filterItems;

    /**
     * Only the context is set here; all other fields start null or 0.
     */
    public TableCellHolder(Context context) {
        this.context = context;
    }

}
