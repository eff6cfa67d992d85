// Stand-in for DecoView (com.hookedonplay.decoviewlib), which no registry this build reaches serves: only the members the app calls.
package com.hookedonplay.decoviewlib.charts;

/** One arc of a DecoView: its colour, line width and the part of its range it fills. */
public class SeriesItem {
    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float initialValue;
    private final float lineWidth;

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        initialValue = builder.initialValue;
        lineWidth = builder.lineWidth;
    }

    public int getColor() { return color; }
    public float getMinValue() { return minValue; }
    public float getMaxValue() { return maxValue; }
    public float getInitialValue() { return initialValue; }
    public float getLineWidth() { return lineWidth; }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private float lineWidth = 30f;

        public Builder(int color) {
            this.color = color;
        }

        /** The arc spans minValue..maxValue and starts filled up to initialValue. */
        public Builder setRange(float minValue, float maxValue, float initialValue) {
            if (minValue >= maxValue) throw new IllegalArgumentException("SeriesItem: Min value must be smaller than max value.");
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
