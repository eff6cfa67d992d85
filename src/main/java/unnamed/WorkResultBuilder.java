/*
 * Abstract hook that turns a list into a WorkManager Data result.
 */
package unnamed;

import java.util.ArrayList;

public abstract class WorkResultBuilder {

    public abstract androidx.work.Data buildResult(ArrayList wrapperList);
}
