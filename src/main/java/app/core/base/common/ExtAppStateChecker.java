package app.core.base.common;

import com.mc.miband1.ApplicationMC;

import unnamed.ExtLicenseChecker;

/**
 * The third-party app licence state as the licence status screen reads it: ACTIVATED only when
 * the workouts licence checker answers licensed, which no licence in this build does.
 */
public final class ExtAppStateChecker {

    /** The status of an activated third-party app licence. */
    public static final int ACTIVATED = 2398;
    public static final int NOT_ACTIVATED = 0;

    private ExtAppStateChecker() {
    }

    public static int getStatus() {
        int state = new ExtLicenseChecker().getLicenseState(ApplicationMC.getContext(), false);
        return state == ExtLicenseChecker.licenseCodeFor(108) ? ACTIVATED : NOT_ACTIVATED;
    }
}
