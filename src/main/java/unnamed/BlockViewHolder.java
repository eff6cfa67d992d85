package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

/**
 * Header row of a repeated block in the workout template editor: the repeat label and the button
 * that opens the block's options.
 */
public final class BlockViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final View actionButton;

    public BlockViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.textViewTitle);
        actionButton = itemView.findViewById(R.id.buttonToolsMore);
    }
}
