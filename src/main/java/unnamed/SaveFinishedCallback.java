package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Runs the caller's progress callback once the broadcast that follows a save has been answered.
 */
public class SaveFinishedCallback extends ResultCallback3 {
    private final Runnable progressFinished;

    public SaveFinishedCallback(UserPreferences preferences, Runnable progressFinished) {
        this.progressFinished = progressFinished;
    }

    @Override
    public void onResult(Object result) {
        progressFinished.run();
    }
}
