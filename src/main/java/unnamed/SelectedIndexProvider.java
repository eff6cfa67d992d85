/*
 * Reports a list position derived from UserPreferences through the size override, for one of four
 * settings chosen by kind. Kinds 0 and 1 return the stored primary and secondary indexes
 * unchanged. Kind 2 and any other kind translate a stored type id into a position in a fixed
 * order.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;

public final class SelectedIndexProvider extends MeasuredItem {
    public final int kind;
    public final OptionsFragment fragment;

    public SelectedIndexProvider(OptionsFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final int size() {
        int g;
        switch (this.kind) {
            case 0:
                return UserPreferences.getInstance(this.fragment.getContext()).getPrimaryIndex();
            case 1:
                return UserPreferences.getInstance(this.fragment.getContext()).getSecondaryIndex();
            case 2:
                // Maps the stored type id to its position in the list
                g = UserPreferences.getInstance(this.fragment.getContext()).getPrimaryTypeId();
                // Ids 13, 12, 1, 2, 3 and 4 map to positions 0 to 5, so id 2 gives 3; any unlisted
                // id also gives 0, the same as 13.
                if (g != 13) {
                    if (g == 12) {
                        return 1;
                    }
                    if (g == 1) {
                        return 2;
                    }
                    if (g == 2) {
                        return 3;
                    }
                    if (g == 3) {
                        return 4;
                    }
                    if (g != 4) {
                        return 0;
                    }
                    return 5;
                }
                return 0;
            default:
                // Secondary ids 8, 9, 10, 11 and 14 map to positions 0 to 4, so id 11 gives 3; any
                // unlisted id gives 0.
                g = UserPreferences.getInstance(this.fragment.getContext()).getSecondaryTypeId();
                if (g != 8) {
                    if (g == 9) {
                        return 1;
                    }
                    if (g == 10) {
                        return 2;
                    }
                    if (g == 11) {
                        return 3;
                    }
                    if (g == 14) {
                        return 4;
                    }
                    return 0;
                }
                return 0;
        }
    }
}
