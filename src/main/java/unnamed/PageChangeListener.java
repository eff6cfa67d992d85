/*
 * Callback for page selection, scroll-state changes, and scroll progress given as a position with
 * fractional and pixel offsets.
 */
package unnamed;

public interface PageChangeListener {

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
