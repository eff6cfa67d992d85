package unnamed;

/** A game of the online games list: its name, category, cover image, address and play count. */
public final class Game implements Comparable<Game> {
    public String name;
    public String category;
    public String coverUrl;
    public String url;
    public int plays;

    /** Games order by play count, the least played first. */
    @Override
    public int compareTo(Game other) {
        return Integer.compare(this.plays, other.plays);
    }
}
