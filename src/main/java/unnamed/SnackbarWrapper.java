package unnamed;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Keeps track of one snackbar: whether it has appeared and whether it is gone. Work can wait for
 * it to appear (show(Runnable)) or to go away (enqueue).
 */
public final class SnackbarWrapper {

    public final Snackbar snackbar;
    public boolean shown;
    public boolean dismissed;
    private final ArrayList<Runnable> onShown = new ArrayList<>();
    private final ArrayList<Runnable> afterDismiss = new ArrayList<>();

    public SnackbarWrapper(Snackbar snackbar) {
        this.snackbar = snackbar;
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onShown(Snackbar sb) {
                shown = true;
                runAll(onShown);
            }

            @Override
            public void onDismissed(Snackbar sb, int event) {
                dismissed = true;
                runAll(afterDismiss);
            }
        });
    }

    public void show() {
        this.snackbar.show();
    }

    /**
     * Shows the snackbar; action runs once it is on screen, at once if it already is.
     */
    public void show(Runnable action) {
        if (this.shown) {
            action.run();
        } else {
            this.onShown.add(action);
        }
        show();
    }

    /**
     * Runs action after this snackbar is gone, at once if it already is.
     */
    public void enqueue(Runnable action) {
        if (this.dismissed) {
            action.run();
        } else {
            this.afterDismiss.add(action);
        }
    }

    /**
     * True while the snackbar is still up with the given duration, so a message of that duration
     * can take its place instead of waiting.
     */
    public boolean isShowing(int duration) {
        return !this.dismissed && this.snackbar.getDuration() == duration;
    }

    private static void runAll(ArrayList<Runnable> actions) {
        ArrayList<Runnable> copy = new ArrayList<>(actions);
        actions.clear();
        for (Runnable action : copy) {
            action.run();
        }
    }
}
