package config;

import android.content.Context;

/** Values the app's server can set for all users. */
public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The value of key. Remote values are not fetched in this build: every key has its default, 0. */
    public int getInt(Context context, String key) {
        return 0;
    }
}
