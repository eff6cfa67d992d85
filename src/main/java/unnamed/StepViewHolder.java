package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

/**
 * One step row of the workout template editor: step type, target value, summary line, the colour
 * bar of the step type and the indent that marks steps inside a repeated block.
 */
public final class StepViewHolder extends RecyclerView.ViewHolder {
    public final TextView typeLabel;
    public final TextView valueText;
    public final TextView detailsText;
    public final View colorBar;
    public final View indent;

    public StepViewHolder(View itemView) {
        super(itemView);
        typeLabel = itemView.findViewById(R.id.textViewTitle);
        valueText = itemView.findViewById(R.id.textViewValue);
        detailsText = itemView.findViewById(R.id.textViewDescription);
        colorBar = itemView.findViewById(R.id.relativeColor);
        indent = itemView.findViewById(R.id.initialMargin);
    }
}
