package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the page from taking over the touch while a horizontal list is being scrolled. */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(newState != RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
