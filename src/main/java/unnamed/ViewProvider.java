/*
 * Abstract source that reports readiness and supplies a view for each position.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider {

    public abstract boolean isReady();

    public abstract View getViewAt(int position);
}
