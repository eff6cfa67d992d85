/*
 * Each time the carousel settles on a new centre item, the visible watchface rows are re-marked so
 * that only the child bound to that adapter position shows as selected.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mig35.carousellayoutmanager.CarouselLayoutManager;

/** Marks the watchface at the centre of the device overview's carousel as the selected one. */
public final class CarouselListener implements CarouselLayoutManager.OnCenterItemSelectionListener {
    public final DeviceOverviewFragment fragment;

    public CarouselListener(DeviceOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCenterItemChanged(int adapterPosition) {
        View root = fragment.getView();
        // Before the fragment has a view, or after it is gone, there is nothing to mark.
        if (root == null) {
            return;
        }
        RecyclerView recycler = root.findViewById(R.id.recyclerWatchfaces);
        if (recycler == null) {
            return;
        }
        // Only children currently attached to the recycler are visited. For example, with position
        // 3 centred, that child is selected and every other attached child is cleared.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            child.setSelected(recycler.getChildAdapterPosition(child) == adapterPosition);
        }
    }
}
