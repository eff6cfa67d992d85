package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.main10.health.FitnessWeeklyActivity;

/**
 * The device page's shop, games and fitness week cards, by kind: 0 and 4 open the store, 1 to 3 the
 * store's straps, shields and chargers (the kind is the store's category), 5 and 6 the games page,
 * 7 the weekly fitness summary.
 */
public final class ShopClickListener implements View.OnClickListener {
    public final DeviceOverviewFragment fragment;
    public final int kind;

    public ShopClickListener(DeviceOverviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
                ShopLinkOpener.openStorePage(this.kind, context);
                break;
            case 5:
            case 6:
                ShopLinkOpener.openStoreUrl(context);
                break;
            case 7:
                this.fragment.startActivity(new Intent(context, FitnessWeeklyActivity.class));
                break;
            default:
                ShopLinkOpener.openStorePage(0, context);
                break;
        }
    }
}
