package unnamed;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.handler.ScrollHandler;
import com.evrencoskun.tableview.handler.SelectionHandler;

/**
 * Gets the scroll and selection handlers from the TableView once, in the constructor, and keeps
 * them as final fields.
 */
public class TableViewHandlers {
    public final ScrollHandler     scrollHandler;
    public final SelectionHandler  selectionHandler;

    public TableViewHandlers(TableView tableView) {
        scrollHandler = tableView.getScrollHandler();
        selectionHandler = tableView.getSelectionHandler();
    }
}
