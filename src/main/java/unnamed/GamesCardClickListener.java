package unnamed;

import android.view.View;

/** The home card "Games": opens the games page (the same token, band and language the games list request sends). */
public final class GamesCardClickListener implements View.OnClickListener {
    public final HomeLiteFragment owner;

    public GamesCardClickListener(HomeLiteFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ShopLinkOpener.openStoreUrl(this.owner.getContext());
    }
}
