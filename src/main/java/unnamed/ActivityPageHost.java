package unnamed;

import android.view.View;

/**
 * A health page hosted by ActivityRefHolder: initPage sets its colour, title, fragment and
 * floating action before the layout is built, onPageViewCreated runs once the page's view exists
 * and handles the launch extra.
 */
public interface ActivityPageHost {

    void initPage();

    void onPageViewCreated(View view);
}
