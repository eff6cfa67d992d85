package unnamed;

/**
 * Picks which of the band's notification icons a list offers.
 */
public interface IconFilter {
    boolean isIconIncluded(int icon);
}
