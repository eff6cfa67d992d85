package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mc.miband1.R;
import com.woxthebox.draglistview.DragItem;

/**
 * The floating copy of a row while it is dragged in a reorderable list: it shows the same title
 * and switch state as the row. Mode 0 (the navigation fields list) has no remove button; mode 1
 * (the band menu order) shows it as the row does.
 */
public final class OrderDragItem extends DragItem {

    public final int mode;

    public OrderDragItem(Context context, int layoutId, int mode) {
        super(context, layoutId);
        this.mode = mode;
    }

    @Override
    public final void onBindDragView(View clickedView, View dragView) {
        TextView clickedTitle = clickedView.findViewById(R.id.text);
        TextView dragTitle = dragView.findViewById(R.id.text);
        if (clickedTitle != null && dragTitle != null) {
            dragTitle.setText(clickedTitle.getText());
        }
        CompoundButton clickedToggle = clickedView.findViewById(R.id.switchButton);
        CompoundButton dragToggle = dragView.findViewById(R.id.switchButton);
        if (clickedToggle != null && dragToggle != null) {
            dragToggle.setChecked(clickedToggle.isChecked());
        }
        View clickedRemove = clickedView.findViewById(R.id.buttonRemove);
        View dragRemove = dragView.findViewById(R.id.buttonRemove);
        if (dragRemove != null) {
            dragRemove.setVisibility(this.mode == 0 || clickedRemove == null ? View.GONE : clickedRemove.getVisibility());
        }
    }
}
