/*
 * Callback that copies a weight value and a Weight record from a result Bundle into a
 * ProgressTracker.
 */
package unnamed;

import android.os.Bundle;

import com.mc.miband1.model2.Weight;

public final class WeightResultCallback extends DataRequester.ActionTask {
    public final ProgressTracker tracker;

    public WeightResultCallback(ProgressTracker widget) {
        this.tracker = widget;
    }

    @Override
    public final void onResult(Bundle resultData) {
        if (resultData != null) {
            // The class loader is set before getParcelable so the Bundle can rebuild Weight
            // objects; a null Bundle leaves the tracker unchanged.
            resultData.setClassLoader(Weight.class.getClassLoader());
            // getFloat gives 0 when the key is absent.
            this.tracker.lastWeight = resultData.getFloat("data");
            this.tracker.lastWeightRecord = (Weight) resultData.getParcelable("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
        }
    }
}
