package com.mc.miband1.helper.db;

/**
 * Salvages the readable rows of a damaged SQLite file into a new file (native code); returns 0 on
 * success. The native library is not in this build: the call throws UnsatisfiedLinkError, which
 * SnapshotDatabaseHelper.recoverDatabase treats as a failed salvage.
 */
public final class DatabaseRecoverer {
    private DatabaseRecoverer() {
    }

    public static native int nativeRecover(String sourcePath, String targetPath);
}
