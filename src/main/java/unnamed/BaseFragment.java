package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Base of the main screen's pages. The pager tells a page its index (tabPosition) and gives it a
 * page callback; once the page's view exists it is kept in rootView and handed to
 * {@link #onViewCreated(View)}, where each page builds its content, and then to the page callback. The activity calls
 * {@link #onTabShown()} when the page becomes the current one and {@link #refresh()} when its data
 * changed.
 */
public abstract class BaseFragment extends Fragment {
    /** The games list read once from the server, kept for all pages (empty after a failed read). */
    public static ArrayList games;

    public View rootView;
    public int tabPosition;
    public boolean hasPageCallback;
    public ResultCallback3 pageCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        onViewCreated(view);
        if (hasPageCallback && pageCallback != null) {
            pageCallback.onResult(view);
        }
    }

    /**
     * Builds the page's content in its view.
     */
    public void onViewCreated(View view) {
    }

    /**
     * The page became the current one.
     */
    public void onTabShown() {
    }

    /**
     * The page's data changed: by default its content is built again.
     */
    public void refresh() {
        if (rootView != null && isAdded()) {
            onViewCreated(rootView);
        }
    }
}
