package unnamed;

import android.view.View;

/** The home card "Shop": opens the store page for the paired band. */
public final class ShopCardClickListener implements View.OnClickListener {
    public final HomeLiteFragment owner;

    public ShopCardClickListener(HomeLiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.getContext() != null) {
            ShopLinkOpener.openStorePage(0, this.owner.getContext());
        }
    }
}
