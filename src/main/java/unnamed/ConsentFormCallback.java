package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** The consent form was closed (or could not be shown): what waits for consent runs now. */
public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final AdManager adManager;
    public final int kind;

    public ConsentFormCallback(AdManager adManager, int kind) {
        this.adManager = adManager;
        this.kind = kind;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        adManager.onDone.run();
    }
}
