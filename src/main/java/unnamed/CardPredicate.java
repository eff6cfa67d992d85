package unnamed;

import java.util.function.Predicate;

/**
 * Matches the cards that have the same id as the given card (used to remove it from the list).
 */
public final class CardPredicate implements Predicate<LoyaltyCard> {

    public final LoyaltyCard card;
    public final int mode;

    public CardPredicate(LoyaltyCard card, int mode) {
        this.card = card;
        this.mode = mode;
    }

    @Override
    public final boolean test(LoyaltyCard other) {
        return other.getId() == this.card.getId();
    }
}
