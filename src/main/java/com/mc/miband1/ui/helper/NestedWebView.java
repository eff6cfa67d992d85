/*
 * Lets a WebView sit inside a nested-scrolling parent by turning its vertical drags into
 * nested-scroll calls, with every NestedScrollingChild method forwarded to one
 * NestedScrollingChildHelper. onTouchEvent starts a nested scroll on ACTION_DOWN. On each
 * ACTION_MOVE it offers the drag to the parent before and after the WebView scrolls, and it stops
 * the nested scroll on ACTION_UP or ACTION_CANCEL. lastTouchY and nestedOffsetY carry state from
 * one event of a gesture to the next.
 */
package com.mc.miband1.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Passed as the offset-in-window array to both dispatch calls, so after each call index 1
     * holds how far this view moved vertically in its window.
     */
    public final int[] consumedScroll = new int[2];
    /**
     * Passed as the consumed array to dispatchNestedPreScroll, so index 1 holds how much of the
     * vertical drag the parent took.
     */
    public final int[] scrollOffset = new int[2];
    /**
     * Raw y of the previous event, used to get each move's delta.
     */
    public int lastTouchY;
    public NestedScrollingChildHelper nestedScrollHelper;
    /**
     * Sum of the window shifts since ACTION_DOWN, added to every event so the WebView sees
     * coordinates as if the view had not moved.
     */
    public int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        nestedScrollHelper = new NestedScrollingChildHelper(this);

        // The helper starts disabled, and while disabled startNestedScroll finds no parent and
        // every dispatch returns false.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Works on a copy, so the offsetLocation calls below leave the caller's event unchanged.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(trackedEvent);

        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts from zero shift.
            nestedOffsetY = 0;
        }

        // Read before the shift below, so it stays in raw view coordinates.
        int scrolledDistanceY = (int) trackedEvent.getY();
        trackedEvent.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                boolean returnValue = super.onTouchEvent(trackedEvent);
                lastTouchY = scrolledDistanceY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                return returnValue;
            case MotionEvent.ACTION_MOVE:
                // Let the parent consume part of the drag first, then report what is left
                int deltaY = lastTouchY - scrolledDistanceY;
                // deltaY is positive when the finger moves up: last 500 and now 470 give 30. If
                // the parent reports 20 in scrollOffset[1], 10 is left for the WebView and the
                // later unconsumed report.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, consumedScroll)) {
                    deltaY -= scrollOffset[1];
                    scrolledDistanceY -= consumedScroll[1];
                    trackedEvent.offsetLocation(0, -consumedScroll[1]);
                    nestedOffsetY += consumedScroll[1];
                }
                // The WebView scrolls itself with the shifted event.
                boolean eventHandled = super.onTouchEvent(trackedEvent);
                // Reports consumedScroll[1] as consumed and the leftover deltaY as unconsumed. Any
                // window shift the parent then makes is written back into consumedScroll and
                // folded into the offsets.
                if (dispatchNestedScroll(0, consumedScroll[1], 0, deltaY, consumedScroll)) {
                    scrolledDistanceY -= consumedScroll[1];
                    trackedEvent.offsetLocation(0, consumedScroll[1]);
                    nestedOffsetY += consumedScroll[1];
                    lastTouchY -= consumedScroll[1];
                }
                // The next move measures from this adjusted y.
                lastTouchY = scrolledDistanceY;
                return eventHandled;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            // Other actions, such as extra pointers, go straight to the WebView.
            default:
                return super.onTouchEvent(trackedEvent);
        }

        // On UP or CANCEL the WebView handles the event first, and then the nested scroll ends so
        // the parent stops tracking it.
        boolean eventHandled = super.onTouchEvent(trackedEvent);
        stopNestedScroll();
        return eventHandled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

}
