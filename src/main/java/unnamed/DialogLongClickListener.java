/*
 * Long-click handler that asks the user what to do with one item by showing a Material dialog. The
 * constructor stores a kind number, the screen or adapter, and the item, and onLongClick builds
 * the matching dialog from them. The chosen button or list entry is passed on to a
 * DialogClickHandler built with kind 0 or 1 to match, the context and the item.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.health.HealthReminderListActivity;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

public final class DialogLongClickListener implements View.OnLongClickListener {
    /**
     * A mismatch between kind and the stored objects fails with ClassCastException at long-click
     * time, not at construction.
     */
    public final int kind;

    public final Object payload;

    public final Object target;

    public DialogLongClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Kind 0 expects a HealthReminderListActivity target and a TransferConfig payload. Any
        // other kind expects a LoyaltyCardsAdapter and a LoyaltyCard.
        switch (kind) {
            case 0:
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder((HealthReminderListActivity) target);
                HealthReminderListActivity healthReminderListActivity = (HealthReminderListActivity) target;
                // Only Yes gets a handler; No passes null, so it just dismisses the dialog.
                materialAlertDialogBuilder.setTitle(healthReminderListActivity.getString(R.string.delete_confirm)).setPositiveButton(healthReminderListActivity.getString(android.R.string.yes), new DialogClickHandler(0, healthReminderListActivity, (TransferConfig) payload)).setNegativeButton(healthReminderListActivity.getString(android.R.string.no), null).show();
                return true;
            default:
                LoyaltyCardsAdapter adapter = (LoyaltyCardsAdapter) target;
                LoyaltyCard card = (LoyaltyCard) payload;
                Context context = adapter.context;
                int defaultIndex = LoyaltyCardsActivity.DEFAULT_INDEX;
                // The array order fixes the index each entry reports to the handler, so reordering
                // it changes which action an entry triggers.
                new MaterialAlertDialogBuilder(context).setTitle(card.getName()).setItems(new String[]{context.getString(R.string.workout_edit), context.getString(R.string.voice_memo_delete)}, new DialogClickHandler(1, context, card)).show();
                return true;
        }
    }
}
