/*
 * Holds tone-adjustment values copied from a SettingsSource's ToneCorrection and exposes them
 * through plain getters and setters. Gson names each field by its one-letter SerializedName, which
 * matches its ExportKey name. Renaming a Java field therefore leaves the stored form alone, but
 * changing a letter stops earlier saved values from loading into that field. All fields are
 * primitives, so after construction this copy and the correction change independently.
 */
package unnamed;

import serialization.ExportKey;

import com.google.gson.annotations.SerializedName;

public class ToneSettings {
    @ExportKey(name = "a")
    @SerializedName("a")
    private float gain;
    @ExportKey(name = "l")
    @SerializedName("l")
    private float exposure;
    @ExportKey(name = "b")
    @SerializedName("b")
    private float contrast;
    @ExportKey(name = "d")
    @SerializedName("d")
    private float offset;
    @ExportKey(name = "e")
    @SerializedName("e")
    private float scale;
    @ExportKey(name = "c")
    @SerializedName("c")
    private float bias;
    @ExportKey(name = "g")
    @SerializedName("g")
    private float gamma;
    @ExportKey(name = "q")
    @SerializedName("q")
    private float highlights;
    @ExportKey(name = "p")
    @SerializedName("p")
    private float shadows;
    @ExportKey(name = "h")
    @SerializedName("h")
    private float sharpness;
    @ExportKey(name = "m")
    @SerializedName("m")
    private float tint;
    @ExportKey(name = "n")
    @SerializedName("n")
    private float lift;
    @ExportKey(name = "f")
    @SerializedName("f")
    private float threshold;
    @ExportKey(name = "i")
    @SerializedName("i")
    private int mode;
    @ExportKey(name = "o")
    @SerializedName("o")
    private float warmth;

    /**
     * A null toneCorrection is replaced by a new ToneCorrection that is also written back to
     * source. This constructor can therefore change source, and later reads of
     * source.toneCorrection see that object.
     */
    public ToneSettings(SettingsSource source) {
        ToneCorrection correction = source.toneCorrection;

        if (correction == null) {
            correction = new ToneCorrection();
            source.toneCorrection = correction;
        }

        gain = correction.gain;
        contrast = correction.contrast;
        // Reading lift into a local and assigning it below gives the same result as a direct copy.
        float correctionLift = correction.lift;
        bias = correction.bias;
        offset = correction.offset;
        scale = correction.scale;
        threshold = correction.threshold;
        gamma = correction.gamma;
        sharpness = correction.sharpness;
        mode = correction.mode;
        exposure = correction.exposure;
        tint = correction.tint;
        lift = correctionLift;
        warmth = correction.warmth;
        shadows = correction.shadows;
        highlights = correction.highlights;
    }

    /**
     * The setters store values as given, with no range check, and leave the source ToneCorrection
     * untouched.
     */
    public final void setBias(float value) {
        bias = value;
    }

    public final float getGamma() {
        return gamma;
    }

    public final void setTint(float value) {
        tint = value;
    }

    public final float getLift() {
        return lift;
    }

    public final float getThreshold() {
        return threshold;
    }

    public final void setSharpness(float value) {
        sharpness = value;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final float getWarmth() {
        return warmth;
    }

    public final float getHighlights() {
        return highlights;
    }

    public final float getShadows() {
        return shadows;
    }

    public final float getScale() {
        return scale;
    }

    public final float getExposure() {
        return exposure;
    }

    public final float getOffset() {
        return offset;
    }

    public final float getContrast() {
        return contrast;
    }

    public final float getGain() {
        return gain;
    }

    public final float getBias() {
        return bias;
    }

    public final float getTint() {
        return tint;
    }

    public final float getSharpness() {
        return sharpness;
    }

    public final int getMode() {
        return mode;
    }

    public final void setGamma(float value) {
        gamma = value;
    }

    public final void setLift(float value) {
        lift = value;
    }

    public final void setThreshold(float value) {
        threshold = value;
    }

    public final void setHighlights(float value) {
        highlights = value;
    }

    public final void setShadows(float value) {
        shadows = value;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final void setExposure(float value) {
        exposure = value;
    }

    public final void setOffset(float value) {
        offset = value;
    }

    public final void setContrast(float value) {
        contrast = value;
    }

    public final void setGain(float value) {
        gain = value;
    }

    /**
     * Returns true only for a strictly positive gain; zero and negative gains both count as no
     * gain.
     */
    public final boolean hasGain() {
        return gain > 0;
    }

    /**
     * Leaves every value at 0. Gson uses a no-argument constructor when one exists, so any key
     * missing from the input stays at zero after deserialization.
     */
    public ToneSettings() {

    }
}
