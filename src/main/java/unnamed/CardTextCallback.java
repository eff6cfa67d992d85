package unnamed;

import com.mc.miband1.ui.settings.LoyaltyCardEditActivity;

/**
 * Text change in the card editor: 0 redraws the barcode preview, 1 clears the name error,
 * 2 clears the number error.
 */
public final class CardTextCallback implements Runnable {

    public final LoyaltyCardEditActivity activity;
    public final int mode;

    public CardTextCallback(LoyaltyCardEditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.updatePreview();
                break;
            case 1:
                this.activity.nameLayout.setError(null);
                break;
            default:
                this.activity.numberLayout.setError(null);
                break;
        }
    }
}
