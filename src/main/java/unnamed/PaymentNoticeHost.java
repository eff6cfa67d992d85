package unnamed;

import android.content.Context;

/** The screen that shows the notice that payment may not work (ClickHandler kind 0). */
public final class PaymentNoticeHost {
    public final Context context;

    public PaymentNoticeHost(Context context) {
        this.context = context;
    }
}
