/*
 * RecyclerView row holder for a world clock entry. It looks up the title view, the subtitle view
 * and the enable switch once, when the holder is built. Code that binds the row can then use these
 * fields directly instead of searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

public final class WorldClockViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final SwitchCompat enabledSwitch;

    public WorldClockViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.textViewWorldClockTitle);
        subtitleView = itemView.findViewById(R.id.textViewWorldClockSubtitle);
        enabledSwitch = itemView.findViewById(R.id.switchWorldClockEnabled);
    }
}
