package unnamed;

/**
 * A search result with the score its text got for the query, for ranking.
 */
public final class ScoredResult {
    public final SearchResult result;
    public final int score;

    public ScoredResult(SearchResult result, int score) {
        this.result = result;
        this.score = score;
    }
}
