/*
 * Keeps a card's RoundedCardDrawable in step with its radius and with the CardView's
 * compat-padding and corner-overlap flags, and derives the padding the card needs from them.
 * setRadius writes to the drawable only when something changed and then always calls
 * updatePadding, which reads the radius back from the drawable.
 */
package unnamed;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.a;

public final class CardDelegateImpl implements CardBackgroundHandler {
    public final void setRadius(CardHost host, float value) {
        RoundedCardDrawable drawable = ((a) host).a;
        boolean useCompatPadding = ((a) host).b.getUseCompatPadding();
        boolean preventCornerOverlap = ((a) host).b.getPreventCornerOverlap();
        // Equal radius and flags skip the bounds update and redraw, but padding is recomputed
        // below in every case.
        if (!(value == drawable.radius && drawable.useCompatPadding == useCompatPadding && drawable.preventCornerOverlap == preventCornerOverlap)) {
            drawable.radius = value;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        updatePadding(host);
    }

    public final void updatePadding(CardHost host) {
        if (!((a) host).b.getUseCompatPadding()) {
            ((a) host).a(0, 0, 0, 0);
            return;
        }
        a delegate = (a) host;
        RoundedCardDrawable drawable = delegate.a;
        float radius = drawable.radius;
        float cornerRadius = drawable.cornerRadius;
        CardView cardView = delegate.b;
        float horizontal;
        if (cardView.getPreventCornerOverlap()) {
            horizontal = (float) ((1.0d - CardShadowConstants.CORNER_FACTOR) * cornerRadius + radius);
        } else {
            int paddingBase = CardShadowConstants.PADDING_BASE;
            horizontal = radius;
        }
        // Without corner-overlap prevention, radius 4 gives horizontal ceil(4) = 4 and vertical
        // ceil(4 * 1.5) = 6; rounding up keeps a fractional value from shrinking the space.
        int horizontalPadding = (int) Math.ceil((double) horizontal);
        int verticalPadding = (int) Math.ceil((double) (cardView.getPreventCornerOverlap() ? (float) ((1.0d - CardShadowConstants.CORNER_FACTOR) * cornerRadius + radius * 1.5f) : radius * 1.5f));
        delegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
