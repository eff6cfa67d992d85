/*
 * Handles a dialog button click by sending an internal broadcast with an onlyBand flag. The flag
 * comes from the index fixed when the listener is built, not from the button that was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

public final class OnlyBandDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final StepsCardAction owner;

    public OnlyBandDialogClickListener(StepsCardAction owner, int which) {
        super();
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // The switch reads the stored which field, not the clicked button: 0 sends onlyBand false,
        // and any other value sends true.
        switch(this.which) {
            case 0: {
                Intent intent = CommonHelper.createInternalIntent("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
                intent.putExtra("onlyBand", false);
                HomeAdapter.BaseHolder holder = this.owner.holder;
                int holderType = Steps8Holder.holderType;
                // The broadcast uses the context of the owner's holder, so owner.holder must be
                // non-null when the click arrives.
                CommonHelper.sendInternalBroadcast(holder.getContext(), intent);
                return;
            }
            default: {
                Intent intent = CommonHelper.createInternalIntent("eddbdcb0-5aee-4db8-a41e-58a83c65cc1e");
                intent.putExtra("onlyBand", true);
                HomeAdapter.BaseHolder holder = this.owner.holder;
                int holderType = Steps8Holder.holderType;
                CommonHelper.sendInternalBroadcast(holder.getContext(), intent);
            }
        }
    }
}
