package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

/**
 * One row of the workout template list: name, sport and step summary, send status, the send
 * button and the button that opens the row's menu.
 */
public final class WorkoutTemplateViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView detailsView;
    public final TextView statusView;
    public final View primaryButton;
    public final View secondaryButton;

    public WorkoutTemplateViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.textViewName);
        detailsView = itemView.findViewById(R.id.textViewDescription);
        statusView = itemView.findViewById(R.id.textViewStatus);
        primaryButton = itemView.findViewById(R.id.buttonUpload);
        secondaryButton = itemView.findViewById(R.id.buttonToolsMore);
    }
}
