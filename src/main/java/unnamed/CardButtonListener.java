package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.LoyaltyCardEditActivity;

/**
 * Buttons of the card editor. Mode 0 saves: name and number are required and the barcode must
 * be drawable; the card goes back to the list as the result. Mode 1 deletes: the card goes back
 * with the delete flag set.
 */
public final class CardButtonListener implements View.OnClickListener {

    /** Result extra holding the card; the same key that brings the card to the editor. */
    public static final String EXTRA_CARD = "e2c1f1a4-7b57-4d8e-9a54-3f6a1d0c5b21";
    public static final String EXTRA_DELETE = "delete";

    public final LoyaltyCardEditActivity activity;
    public final int mode;

    public CardButtonListener(LoyaltyCardEditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        LoyaltyCardEditActivity activity = this.activity;
        if (this.mode == 1) {
            if (activity.card == null) {
                return;
            }
            Intent result = new Intent();
            result.putExtra(EXTRA_CARD, activity.card);
            result.putExtra(EXTRA_DELETE, true);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            return;
        }
        String name = LoyaltyCardEditActivity.getTrimmedText(activity.nameInput);
        String number = LoyaltyCardEditActivity.getTrimmedText(activity.numberInput);
        boolean valid = true;
        if (name.isEmpty()) {
            activity.nameLayout.setError(activity.getString(R.string.notifyxms_app_phone_connection_required));
            valid = false;
        }
        if (number.isEmpty()) {
            activity.numberLayout.setError(activity.getString(R.string.notifyxms_app_phone_connection_required));
            valid = false;
        }
        if (!valid) {
            return;
        }
        if (!activity.previewValid) {
            Toast.makeText(activity, activity.previewError.getText(), Toast.LENGTH_SHORT).show();
            return;
        }
        String barcode = LoyaltyCardEditActivity.getTrimmedText(activity.barcodeInput);
        LoyaltyCard card = new LoyaltyCard(activity.cardId, name, number, barcode.isEmpty() ? null : barcode,
                activity.selectedCodeType, activity.selectedColor);
        Intent result = new Intent();
        result.putExtra(EXTRA_CARD, card);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
