/*
 * Wraps a pager adapter and reports a much larger page count, so paging appears endless. Each page
 * position maps back to the wrapped adapter by remainder. Item creation, destruction, view
 * matching and data-set observers all go to the wrapped adapter. getRealCount turns any exception
 * from the wrapped adapter into 0, and with 0 real pages the count is 0 and every position maps to
 * 0.
 */
package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class InfinitePagerAdapter extends BasePagerAdapter {

    /**
     * The wrapped adapter's positions run from 0 to its own count minus 1.
     */
    public final WrappedPagerAdapter adapter;


    public InfinitePagerAdapter(final WrappedPagerAdapter wrappedPagerAdapter) {
        this.adapter = wrappedPagerAdapter;
    }


    @Override public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        // With zero real pages the call is still forwarded, with position 0.
        if (this.getRealCount() < 1) {
            this.adapter.destroyItem(viewGroup, 0, o);
            return;
        }
        this.adapter.destroyItem(viewGroup, this.getRealPosition(n), o);
    }


    @Override public final void finishUpdate() {
        this.adapter.getClass();
        return;
    }


    @Override public final int getItemPosition() {
        this.adapter.getClass();
        return -2;
    }


    @Override public final CharSequence getPageTitle(final int n) {
        final int real_position = this.getRealPosition(n);
        this.adapter.getClass();
        return null;
    }


    @Override public final void notifyDataSetChanged() {
        this.adapter.getClass();
    }


    // A large multiple of the real count so paging appears endless
    @Override public final int getCount() {
        if (this.getRealCount() < 1) {
            return 0;
        }
        // Example: 3 real pages give 3 * 32400 = 97200 pages. The product passes int range once
        // the real count exceeds 66280.
        return this.getRealCount() * 32400;
    }


    @Override public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
        if (this.getRealCount() < 1) {
            return this.adapter.instantiateItem(viewGroup, 0);
        }
        return this.adapter.instantiateItem(viewGroup, this.getRealPosition(n));
    }


    @Override public final boolean isViewFromObject(final View view, final Object o) {
        return this.adapter.isViewFromObject(view, o);
    }


    @Override public final void registerDataSetObserver(final DataSetObserver dataSetObserver) {
        // Observers attach to the wrapped adapter, so its change notifications reach this pager's
        // observers directly.
        this.adapter.registerDataSetObserver(dataSetObserver);
    }


    @Override public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
        this.adapter.getClass();
    }


    @Override public final Parcelable saveState() {
        this.adapter.getClass();
        return null;
    }


    @Override public final void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object o) {
        this.adapter.getClass();
    }


    @Override public final void startUpdate(final ViewGroup viewGroup) {
        this.adapter.getClass();
    }


    @Override public final void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
        this.adapter.unregisterDataSetObserver(dataSetObserver);
    }


    /**
     * Any exception from the wrapped count is treated as zero pages.
     */
    public final int getRealCount() {
        try {
            return this.adapter.getCount();
        } catch (final Exception ex) {
            return 0;
        }
    }


    public final int getRealPosition(final int n) {
        if (this.getRealCount() > 0) {
            // Example: with 3 real pages, position 7 gives 7 % 3 = 1. A negative n would give a
            // negative remainder under Java's %.
            return n % this.getRealCount();
        }
        return 0;
    }
}
