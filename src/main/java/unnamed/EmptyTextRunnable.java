package unnamed;

import android.widget.TextView;

/**
 * Clears the text of a view; posted when there is nothing to show in it.
 */
public final class EmptyTextRunnable implements Runnable {
    public final TextView view;

    public EmptyTextRunnable(TextView view, int kind) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setText("");
    }
}
