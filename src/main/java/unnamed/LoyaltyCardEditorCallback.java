package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

/**
 * Result of the card editor: the card comes back under CardButtonListener.EXTRA_CARD, with
 * EXTRA_DELETE set when the user deleted it. A cancelled editor changes nothing.
 */
public final class LoyaltyCardEditorCallback implements ActivityResultCallback<ActivityResult> {
    public final LoyaltyCardsActivity activity;

    public LoyaltyCardEditorCallback(LoyaltyCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        LoyaltyCard card = (LoyaltyCard) data.getSerializableExtra(CardButtonListener.EXTRA_CARD);
        if (card == null) {
            return;
        }
        if (data.getBooleanExtra(CardButtonListener.EXTRA_DELETE, false)) {
            activity.deleteCard(card);
        } else {
            activity.saveCardEdit(card, -1);
        }
    }
}
