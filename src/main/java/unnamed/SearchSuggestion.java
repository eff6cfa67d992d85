package unnamed;

/**
 * One name the watch face search suggests while typing, as the suggestion service sends it
 * (read with Gson). Shown by its name.
 */
public final class SearchSuggestion {

    public String name;

    @Override
    public String toString() {
        return this.name == null ? "" : this.name;
    }
}
