/*
 * Matches emoji sub groups or emojis that belong to one fixed group, and the mode fixed at
 * construction picks which type each input is cast to.
 */
package unnamed;

import java.util.function.Predicate;

import net.fellbaum.jemoji.Emoji;
import net.fellbaum.jemoji.EmojiGroup;
import net.fellbaum.jemoji.EmojiSubGroup;

public final class EmojiGroupPredicate implements Predicate {
    public final EmojiGroup group;
    public final int mode;

    public EmojiGroupPredicate(EmojiGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    // Mode 0 tests sub groups, any other mode tests emojis against the group.
    @Override
    public final boolean test(Object object) {
        switch (this.mode) {
            case 0:
                // Groups are compared by identity, and input of the other type throws
                // ClassCastException.
                return ((EmojiSubGroup) object).getGroup() == this.group;
            default:
                return ((Emoji) object).getGroup() == this.group;
        }
    }
}
