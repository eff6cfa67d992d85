package unnamed;

import android.view.View;

import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

/**
 * Undo of a card deletion: puts the card back at its old position (at the end when that is no
 * longer valid) and saves the list again.
 */
public final class UndoListener implements View.OnClickListener {

    public final LoyaltyCardsActivity activity;
    public final LoyaltyCard card;
    public final int index;
    public final int mode;

    public UndoListener(LoyaltyCardsActivity activity, LoyaltyCard card, int index, int mode) {
        this.activity = activity;
        this.card = card;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        LoyaltyCardsActivity activity = this.activity;
        if (this.index >= 0 && this.index <= activity.cards.size()) {
            activity.cards.add(this.index, this.card);
        } else {
            activity.cards.add(this.card);
        }
        activity.saveCards();
    }
}
