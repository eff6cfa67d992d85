/*
 * Renders a sleep screen to a bitmap for sharing, in two stages. The owner constructor makes a
 * mode 1 task that waits a second on its own thread and then posts a mode 0 copy to the main
 * looper. The mode 0 task hides the help and notes buttons, styles the share text and lays the
 * view out at the share width. It then draws the view and hands the bitmap to the callback, or
 * null when there is no sleep data.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;

public final class SleepShareRunnable implements Runnable {
    public final int mode;
    public final Context context;

    public final View view;

    public final DayDataHolder dayData;
    public final ImageCallback callback;

    public SleepShareRunnable(final SleepShareRunnable parent, final View view, final Context context, final DayDataHolder dayData, final ImageCallback callback) {
        this.mode = 0;
        this.view = view;
        this.context = context;
        this.dayData = dayData;
        this.callback = callback;
    }

    public SleepShareRunnable(final SleepShareOwner owner, final Context context, final View view,
                         final DayDataHolder dayData, final ImageCallback callback) {
        this.mode = 1;
        this.context = context;
        this.view = view;
        this.dayData = dayData;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                try {
                    // This stage blocks its thread for a second, so it must run off the main
                    // thread. An interruption is printed and rendering still goes ahead.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                new Handler(this.context.getMainLooper()).post(new SleepShareRunnable(this, this.view, this.context, this.dayData, this.callback));
                break;
            }
            case 0: {
                final ViewGroup viewGroup = (ViewGroup)this.view.findViewById(R.id.rootView);
                final View viewById = viewGroup.findViewById(R.id.buttonSleepNoDataHelp);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
                final View viewById2 = viewGroup.findViewById(R.id.buttonSleepNotes);
                if (viewById2 != null) {
                    viewById2.setVisibility(View.GONE);
                }
                ShareImageUtils.applyShareStyle(this.context, viewGroup, (TextView[])CommonHelper.toTypedArray(TextView.class, CommonHelper.findTextViews(viewGroup, CommonHelper.toArrayList(new String[] { "info" }))));
                final int width = ShareImageUtils.getImageWidth();
                // 1073741824 is MeasureSpec.EXACTLY, which fixes the width. Integer.MIN_VALUE is
                // AT_MOST with 536870911, the largest size a spec holds, so the height grows to
                // fit the content.
                this.view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
                final View view = this.view;
                // The layout height is 70% of the width, for example 700 for 1000, while the
                // bitmap takes the root group's measured height.
                view.layout(0, 0, width, (int)(width * 0.7));
                final Bitmap bitmap = Bitmap.createBitmap(width, viewGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                this.view.draw(new Canvas(bitmap));
                // The bitmap is drawn either way, but null sleep data or an empty list gives the
                // callback null.
                if (this.dayData.sleepDayData != null && !this.dayData.sleepDayData.isEmpty()) {
                    ShareImageUtils.deliverBitmap(this.callback, bitmap);
                    break;
                }
                this.callback.onResult(null);
                break;
            }
        }
    }
}
