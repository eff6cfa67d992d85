/*
 * Declares access to a Context and a flag saying whether the provider is active.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
    Context getContext();

    boolean isActive();
}
