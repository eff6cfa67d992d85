package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/** The consent information could not be updated: the screen goes on as without a consent form. */
public final class ConsentFailureCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final AdManager adManager;
    public final int kind;

    public ConsentFailureCallback(AdManager adManager, int kind) {
        this.adManager = adManager;
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        adManager.onDone.run();
    }
}
