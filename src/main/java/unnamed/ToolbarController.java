package unnamed;

import android.view.View;

/** A page part that fills a view once its data is ready (the statistics pages do it on the UI thread). */
public interface ToolbarController {
    void handleClick(View view);
}
