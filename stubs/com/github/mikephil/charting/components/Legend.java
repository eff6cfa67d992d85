// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry this build reaches serves: only the members the app calls.
package com.github.mikephil.charting.components;

/** The legend: where it stands and how its entries look. */
public class Legend extends ComponentBase {
    public enum LegendPosition { RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER, PIECHART_CENTER }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    /**
     * This stub has no getters for these four fields, so nothing reads back what setPosition sets;
     * the library's Legend exposes them through getHorizontalAlignment, getVerticalAlignment,
     * getOrientation and isDrawInsideEnabled, which drawing uses.
     */
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;

    /** The old single position, set as the alignments and orientation it stands for. */
    public void setPosition(LegendPosition pos) {
        switch (pos) {
            case LEFT_OF_CHART: case LEFT_OF_CHART_INSIDE: case LEFT_OF_CHART_CENTER:
                mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
                mVerticalAlignment = pos == LegendPosition.LEFT_OF_CHART_CENTER ? LegendVerticalAlignment.CENTER : LegendVerticalAlignment.TOP;
                mOrientation = LegendOrientation.VERTICAL;
                break;
            case RIGHT_OF_CHART: case RIGHT_OF_CHART_INSIDE: case RIGHT_OF_CHART_CENTER:
                mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
                mVerticalAlignment = pos == LegendPosition.RIGHT_OF_CHART_CENTER ? LegendVerticalAlignment.CENTER : LegendVerticalAlignment.TOP;
                mOrientation = LegendOrientation.VERTICAL;
                break;
            case ABOVE_CHART_LEFT: case ABOVE_CHART_CENTER: case ABOVE_CHART_RIGHT:
                mHorizontalAlignment = pos == LegendPosition.ABOVE_CHART_LEFT ? LegendHorizontalAlignment.LEFT
                        : pos == LegendPosition.ABOVE_CHART_RIGHT ? LegendHorizontalAlignment.RIGHT : LegendHorizontalAlignment.CENTER;
                mVerticalAlignment = LegendVerticalAlignment.TOP;
                mOrientation = LegendOrientation.HORIZONTAL;
                break;
            case BELOW_CHART_LEFT: case BELOW_CHART_CENTER: case BELOW_CHART_RIGHT:
                mHorizontalAlignment = pos == LegendPosition.BELOW_CHART_LEFT ? LegendHorizontalAlignment.LEFT
                        : pos == LegendPosition.BELOW_CHART_RIGHT ? LegendHorizontalAlignment.RIGHT : LegendHorizontalAlignment.CENTER;
                mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
                mOrientation = LegendOrientation.HORIZONTAL;
                break;
            case PIECHART_CENTER:
                mHorizontalAlignment = LegendHorizontalAlignment.CENTER;
                mVerticalAlignment = LegendVerticalAlignment.CENTER;
                mOrientation = LegendOrientation.VERTICAL;
                break;
        }
        mDrawInside = pos == LegendPosition.LEFT_OF_CHART_INSIDE || pos == LegendPosition.RIGHT_OF_CHART_INSIDE;
    }
}
