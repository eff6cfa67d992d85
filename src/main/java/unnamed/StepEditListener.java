/*
 * A click opens a dialog whose number field is prefilled with the segment's current steps. On OK
 * the text is parsed, and a background thread gets the range, the old count and the new one.
 * Cancel, or text that does not parse, leaves the stored steps unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;

/**
 * The edit button of a steps row: asks for the row's new step count and rewrites the stored steps
 * of the row's range (rangeStart to rangeEnd) from the old count to the new one.
 */
public final class StepEditListener implements View.OnClickListener {
    public final Context context;
    public final long dayTime;
    public final StepSegment segment;
    public final long rangeStart;
    public final long rangeEnd;

    public StepEditListener(Context context, long dayTime, StepSegment segment, long rangeStart, long rangeEnd) {
        this.context = context;
        this.dayTime = dayTime;
        this.segment = segment;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public final void onClick(View view) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        // The number keyboard still allows an empty field, which fails to parse below.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(segment.steps));
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.steps))
                .setView(input)
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {
                    int newSteps;
                    try {
                        // Empty text or a value past the int range throws. For example,
                        // "3000000000" fails, and the dialog simply closes.
                        newSteps = Integer.parseInt(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The rewrite runs on its own thread, off the main thread. segment.steps is
                    // read at confirm time as the old count.
                    new Thread(new StepsEditTask(StepsHelper.getInstance(), context, rangeStart, rangeEnd,
                            segment.steps, newSteps)).start();
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
    }
}
