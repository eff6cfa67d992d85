package unnamed;

import java.util.ArrayList;

/** The replace-text rules as exported to and imported from a JSON file. */
public class SearchReplaceRuleList {
    public ArrayList<SearchReplaceRule> list;
}
