/*
 * Holds a result code, an extras Bundle and a success flag, all set once at construction.
 */
package unnamed;

import android.os.Bundle;

public final class ResultData {
    public final int code;
    public final Bundle extras;
    public final boolean success;

    public ResultData(int code, Bundle extras, boolean success) {
        this.code = code;
        this.extras = extras;
        this.success = success;
    }
}
