package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mc.miband1.R;

import java.util.Locale;

/**
 * Shows a change in the view: the difference in milliseconds with its sign, and the same change
 * in percent, e.g. "+80 msec (+20.0%)".
 */
public final class ScoreTextRunnable implements Runnable {
    public final TextView view;
    public final int difference;
    public final float percent;
    public final Context context;

    public ScoreTextRunnable(TextView view, int difference, float percent, Context context, int kind) {
        this.view = view;
        this.difference = difference;
        this.percent = percent;
        this.context = context;
    }

    @Override
    public final void run() {
        this.view.setText(String.format(Locale.getDefault(), "%+d %s (%+.1f%%)", this.difference,
                this.context.getString(R.string.msec), this.percent));
    }
}
