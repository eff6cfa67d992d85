package com.mc.miband1.modelXHelper;

import java.util.HashSet;

/**
 * Actions waiting to be broadcast once the band connects. A flag is set under the action name and
 * cleared when the action has been sent.
 */
public final class ModelXFlags {
    public static final ModelXFlags INSTANCE = new ModelXFlags();
    private static final HashSet<String> pending = new HashSet<>();

    private ModelXFlags() {
    }

    public static synchronized boolean isSet(String action) {
        return pending.contains(action);
    }

    public static synchronized void setFlag(String action, boolean set) {
        if (set) {
            pending.add(action);
        } else {
            pending.remove(action);
        }
    }
}
