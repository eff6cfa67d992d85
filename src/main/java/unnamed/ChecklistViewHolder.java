package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/** One row of a ChecklistAdapter: the entry's text, its on/off switch and its remove button. */
public final class ChecklistViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final SwitchCompat toggle;
    public final ImageButton remove;

    public ChecklistViewHolder(View itemView, TextView text, SwitchCompat toggle, ImageButton remove) {
        super(itemView);
        this.text = text;
        this.toggle = toggle;
        this.remove = remove;
    }
}
