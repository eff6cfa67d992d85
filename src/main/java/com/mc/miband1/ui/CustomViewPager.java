/*
 * A ViewPager whose swiping can be turned off, either through setPagingEnabled or for five seconds
 * after ApplicationMC.pagingBlockedSince, and which can size its height to the current page.
 * Exceptions from paging, touch handling and measuring are caught rather than passed on. setTabs
 * must be called before setCurrentTab, which maps a Tab to its page index.
 */
package com.mc.miband1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mc.miband1.ApplicationMC;

import androidx.viewpager.widget.ViewPager;

import unnamed.RecalcHeightRunnable;
import unnamed.Tab;

public class CustomViewPager extends ViewPager {

    public boolean pagingEnabled = true;
    public boolean recalcHeight = false;
    public Tab[] tabs;

    public CustomViewPager(final Context context) {
        super(context);
    }

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Exceptions from the base class are printed and dropped, so the page may simply not change.
     */
    @Override
    public void setCurrentItem(final int item) {
        try {
            super.setCurrentItem(item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public final void setCurrentItem(final int item, final boolean smoothScroll) {
        try {
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (pagingEnabled) {
                // Example: if pagingBlockedSince was set 3000 ms ago, the swipe is not
                // intercepted; after 5001 ms it is again. Returning false leaves the gesture to
                // the child views.
                if (System.currentTimeMillis() - ApplicationMC.pagingBlockedSince > 5000) {
                    if (super.onInterceptTouchEvent(ev)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        try {
            if (pagingEnabled) {
                // This is the same gate as in onInterceptTouchEvent. While it is closed, the event
                // is reported as not handled.
                if (System.currentTimeMillis() - ApplicationMC.pagingBlockedSince > 5000) {
                    if (super.onTouchEvent(ev)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setTabs(Tab[] tabs) {
        this.tabs = tabs;
    }

    /**
     * Tabs are matched by identity, so a tab that is not in the array leaves c at tabs.length.
     * tabs must already be set, because the loop reads it.
     */
    public void setCurrentTab(Tab tab) {
        if (tab != null) {
            int c = 0;
            for (Tab t : tabs) {
                if (t == tab) {
                    break;
                }
                c++;
            }
            this.setCurrentItem(c);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        try {
            // The page is measured with an unbounded height, and that height is then forced on the
            // pager. Heights of 40 px or less are ignored and the given spec is kept.
            if (recalcHeight) {
                View child = getChildAt(getCurrentItem());
                if (child == null) {
                    // Falls back to the first child when no child sits at the current item's
                    // index.
                    child = getChildAt(0);
                }
                if (child != null) {
                    child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
                    if (h > 40) {
                        heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                    }
                }
            }

            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception ex) {

        }
    }

    public void setRecalcHeightMode(boolean mode) {
        recalcHeight = mode;
        // Each call with true adds one more page-change listener.
        if (mode) {
            addOnPageChangeListener(new RecalcHeightRunnable(this, 0));
        }
    }
}
