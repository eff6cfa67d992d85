package unnamed;

import java.util.HashSet;

/**
 * A screen that settings search looks through: the row that opens it, the name shown beside its
 * results (none when built without a title), and the layouts whose views are indexed.
 */
public class SearchTarget {
    public final FeatureRowHolder row;
    public final int id;
    public final String screenName;
    public final int[] layoutIds;
    /** Resource names of views in these layouts that search leaves out. */
    public final HashSet<String> excludedIds = new HashSet<>();

    public SearchTarget(FeatureRowHolder row, String screenName, int... layoutIds) {
        this.row = row;
        this.id = row.id;
        this.screenName = screenName;
        this.layoutIds = layoutIds;
    }

    public SearchTarget(FeatureRowHolder row, int... layoutIds) {
        this(row, null, layoutIds);
    }
}
