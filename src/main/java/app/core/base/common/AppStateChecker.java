package app.core.base.common;

import com.mc.miband1.ApplicationMC;

import unnamed.ProLicenseChecker;

/**
 * The PRO licence state as the licence status screen reads it: ACTIVATED only when the PRO
 * licence checker answers licensed, which no licence in this build does.
 */
public final class AppStateChecker {

    /** The status of an activated PRO licence. */
    public static final int ACTIVATED = 2098;
    public static final int NOT_ACTIVATED = 0;

    private AppStateChecker() {
    }

    public static int getStatus() {
        int state = new ProLicenseChecker().getLicenseState(ApplicationMC.getContext());
        return state == ProLicenseChecker.licenseCodeFor(60) ? ACTIVATED : NOT_ACTIVATED;
    }
}
