/*
 * Callback type whose single method is handed an Android Context once one exists.
 */
package unnamed;

import android.content.Context;

public interface ContextAvailableListener {
    public void onContextAvailable(Context context);
}
