/*
 * Supplies the column header row of a workout lap table. Headers are inflated through the lap
 * table adapter given as callback and show their cell data as text. When a header is attached, its
 * background and selection state follow the table's selection handler, so headers match the
 * selected column and row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.util.List;

public class WorkoutLapTableAdapter extends BaseListAdapter {

    public final TableView tableView;
    public final TableAdapterCallback callback;

    /**
     * callback must be both a TableAdapterBase, whose tableView is cached here, and a
     * WorkoutDetailsActivity.LapTableAdapter, as onCreateViewHolder casts it.
     */
    public WorkoutLapTableAdapter(Context context, List<Object> headers, TableAdapterCallback callback) {
        super(context, headers);
        this.callback = callback;
        tableView = ((TableAdapterBase) callback).tableView;
    }

    @Override
    public final int getItemViewType(int columnPosition) {
        // Only one view type exists, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int columnPosition) {
        TableCell cell = (LapColumnHeader) getItem(columnPosition);
        WorkoutDetailsActivity.LapTableAdapter.ColumnHeaderViewHolder viewHolder =
                (WorkoutDetailsActivity.LapTableAdapter.ColumnHeaderViewHolder) holder;
        TextView textView = viewHolder.textView;
        Object data = cell.data;
        // Null data shows as empty text; the width is reset to WRAP_CONTENT and a layout requested
        // so a reused header resizes to its new text.
        textView.setText(data == null ? "" : data.toString());
        viewHolder.container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.textView.requestLayout();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkoutDetailsActivity.LapTableAdapter adapter = (WorkoutDetailsActivity.LapTableAdapter) this.callback;
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.workout_lap_table_column_header_layout, parent, false);
        return adapter.new ColumnHeaderViewHolder(view);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        SelectableCellViewHolder viewHolder = (SelectableCellViewHolder) holder;
        super.onViewAttachedToWindow(viewHolder);
        TableView tableView = this.tableView;
        TableSelectionTracker selectionHandler = tableView.getSelectionHandler();
        int adapterPosition = viewHolder.getAdapterPosition();
        int selectedColumn = selectionHandler.selectedColumnPosition;
        // 3 = shadowed, 1 = selected, 2 = unselected
        int state;
        // Example: column 2 and row 5 selected shade header 2; row 5 with no column selected
        // shades every header; column 2 with no row selected marks only header 2 as selected.
        if (selectedColumn == adapterPosition && selectionHandler.selectedRowPosition != -1
                || selectedColumn == -1 && selectionHandler.selectedRowPosition != -1) {
            state = 3;
        } else if (selectedColumn == adapterPosition && selectionHandler.selectedRowPosition == -1) {
            state = 1;
        } else {
            state = 2;
        }
        // Colors are applied only while tableView.S is false, but setSelectionState records the
        // state either way.
        if (!tableView.S) {
            SelectionColorProvider colors = tableView.getSelectionHandler().table;
            if (state == 3) {
                viewHolder.setBackgroundColor(colors.getShadowColor());
            } else if (state == 1) {
                viewHolder.setBackgroundColor(colors.getSelectedColor());
            } else {
                viewHolder.setBackgroundColor(colors.getUnSelectedColor());
            }
        }
        viewHolder.setSelectionState(state);
    }
}
