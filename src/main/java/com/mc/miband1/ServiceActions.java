package com.mc.miband1;

/**
 * Intent actions of the licence reset and of the companion apps' security request and response,
 * which BaseService registers and answers. Their names are hidden in this build.
 */
public final class ServiceActions {
    public static final String ACTION_LICENSE_RESET = new String(new byte[]{});
    public static final String ACTION_MIBAND_SECURITY_REQUEST = new String(new byte[]{});
    public static final String ACTION_MIBAND_SECURITY_RESPONSE = new String(new byte[]{});
    public static final String ACTION_AMAZFIT_SECURITY_REQUEST = new String(new byte[]{});
    public static final String ACTION_AMAZFIT_SECURITY_RESPONSE = new String(new byte[]{});

    private ServiceActions() {
    }
}
