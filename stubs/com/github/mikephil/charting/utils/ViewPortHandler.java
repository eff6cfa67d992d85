// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The content rectangle of a chart inside its view, and the zoom (scale) and pan of what it shows. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected final Matrix mMatrixTouch = new Matrix();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX;
    private float mTransY;

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartHeight() { return mChartHeight; }
    public float getScaleX() { return mScaleX; }
    public Matrix getMatrixTouch() { return mMatrixTouch; }

    public boolean isInBoundsX(float x) { return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f; }
    public boolean isInBoundsY(float y) { return y >= mContentRect.top && y <= mContentRect.bottom; }

    /** Zooms by the given factors around the point x, y (pixels), keeping the pan inside the content. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mMatrixTouch.postScale(scaleX, scaleY, x, y);
        refresh();
    }

    public void fitScreen() {
        mMatrixTouch.reset();
        refresh();
    }

    /** Pans so that pixel x (at scale 1) comes to the content's left edge. */
    public void translateX(float x) {
        mMatrixTouch.postTranslate(-x, 0f);
        refresh();
    }

    private void refresh() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        mScaleX = Math.max(1f, v[Matrix.MSCALE_X]);
        mScaleY = Math.max(1f, v[Matrix.MSCALE_Y]);
        float width = contentWidth(), height = contentHeight();
        mTransX = Math.min(Math.max(v[Matrix.MTRANS_X], -width * (mScaleX - 1f)), 0f);
        mTransY = Math.max(Math.min(v[Matrix.MTRANS_Y], height * (mScaleY - 1f)), 0f);
        v[Matrix.MSCALE_X] = mScaleX;
        v[Matrix.MSCALE_Y] = mScaleY;
        v[Matrix.MTRANS_X] = mTransX;
        v[Matrix.MTRANS_Y] = mTransY;
        mMatrixTouch.setValues(v);
    }
}
