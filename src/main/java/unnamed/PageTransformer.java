/*
 * Single-method callback that receives a float position together with a view.
 */
package unnamed;

import android.view.View;

public interface PageTransformer {

    void transformPage(float position, View page);
}
