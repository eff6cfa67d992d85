package unnamed;

import java.util.Locale;

/**
 * One searchable entry of a settings or help screen: the screen it belongs to, the resource name
 * of the view that shows it, its title and the rest of its text. matchScore rates it against the
 * words of a query and keeps the last rating in score.
 */
public class SearchResult {
    public final SearchTarget target;
    public final String viewIdName;
    public final String title;
    public final String text;
    public int score;

    public SearchResult(SearchTarget target, String viewIdName, String title, String text) {
        this.target = target;
        this.viewIdName = viewIdName;
        this.title = title;
        this.text = text;
    }

    /**
     * 0 when a word of the query is found neither in the title nor in the text. Otherwise each
     * word scores 3 when the title holds it (2 more when the title starts with it) and 1 when only
     * the text does.
     */
    public int matchScore(String[] terms) {
        String lowerTitle = title == null ? "" : title.toLowerCase(Locale.getDefault());
        String lowerText = text == null ? "" : text.toLowerCase(Locale.getDefault());
        int total = 0;
        for (String term : terms) {
            if (term == null || term.isEmpty()) {
                continue;
            }
            if (lowerTitle.contains(term)) {
                total += lowerTitle.startsWith(term) ? 5 : 3;
            } else if (lowerText.contains(term)) {
                total += 1;
            } else {
                total = 0;
                break;
            }
        }
        score = total;
        return total;
    }
}
