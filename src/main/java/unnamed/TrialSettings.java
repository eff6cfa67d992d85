package unnamed;

/**
 * The trial code that a screen's pro-only check reads (AppConstants.isTrialValid). This build
 * stores no trial code, so the value is empty and the check fails: the licence stays locked.
 */
public final class TrialSettings {

    public String getTrialValue() {
        return "";
    }
}
