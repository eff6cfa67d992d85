package com.mc.miband1;

/**
 * Encoder of the weather providers' request data (n.b().a, then n.a). Its algorithm is not in this
 * build: both steps throw, and the providers fall back to their placeholder URL as they do for
 * any failure of this step.
 */
public final class n {

    private static final n INSTANCE = new n();

    public static n b() {
        return INSTANCE;
    }

    public static String a(String data) {
        throw new UnsupportedOperationException("request encoding not in this build");
    }
}
