package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The "hide" action of a snackbar: it closes the snackbar. The kind tells which screen showed it
 * (0 to 3); every kind acts the same.
 */
public final class SnackActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final int kind;

    public SnackActionListener(Snackbar snackbar, int kind) {
        this.snackbar = snackbar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        snackbar.dismiss();
    }
}
