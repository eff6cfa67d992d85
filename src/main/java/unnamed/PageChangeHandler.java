/*
 * Callback given the custom view pager and its newly selected position.
 */
package unnamed;

import com.mc.miband1.ui.CustomViewPager;

public interface PageChangeHandler
{
    void onPageSelected(final CustomViewPager pager, final int position);
}
