/*
 * Holds ten camera setting selectors as immutable Function1 fields and gives them value semantics:
 * equals compares every field, hashCode folds them with the 31-multiplier pattern, and toString
 * lists them in constructor order. The mask constructor fills chosen arguments with built-in
 * defaults. The no-argument constructor and Companion.createDefault both pass the full mask 1023,
 * so every field takes its default. No field changes after construction, so an instance can be
 * compared or hashed at any time.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CameraConfiguration {

    /**
     * Static holder for the Companion. createDefault is itself static, so it can be called without
     * this instance, and it builds a fresh configuration on every call.
     */
    public static final Companion DEFAULT_INSTANCE = new Companion((DefaultConstructorMarker) null);
    /**
     * Each field is set once by the primary constructor and is read by equals, hashCode and
     * toString in this same order. Any field may be null when passed that way, and frameProcessor
     * and sensorSensitivity become null whenever their default bit is set.
     */
    public final Function1 flashMode;
    public final Function1 focusMode;
    public final Function1 jpegQuality;
    public final Function1 exposureCompensation;
    public final Function1 frameProcessor;
    public final Function1 previewFpsRange;
    public final Function1 antiBandingMode;
    public final Function1 sensorSensitivity;
    public final Function1 pictureResolution;
    public final Function1 previewResolution;

    @Override
    public boolean equals(Object o) {
        // Identity is checked first, so comparing an instance with itself returns true without
        // reading any field.
        if (this != o) {
            if (o instanceof CameraConfiguration) {
                CameraConfiguration other = (CameraConfiguration) o;
                // Fields are compared in declaration order, and the chain stops at the first
                // mismatch. Two configurations are equal only when all ten pairs pass areEqual.
                if (FileSecurityHelper.areEqual(this.flashMode, other.flashMode) && FileSecurityHelper.areEqual(this.focusMode, other.focusMode) && FileSecurityHelper.areEqual(this.jpegQuality, other.jpegQuality) && FileSecurityHelper.areEqual(this.exposureCompensation, other.exposureCompensation) && FileSecurityHelper.areEqual(this.frameProcessor, other.frameProcessor) && FileSecurityHelper.areEqual(this.previewFpsRange, other.previewFpsRange) && FileSecurityHelper.areEqual(this.antiBandingMode, other.antiBandingMode) && FileSecurityHelper.areEqual(this.sensorSensitivity, other.sensorSensitivity) && FileSecurityHelper.areEqual(this.pictureResolution, other.pictureResolution) && FileSecurityHelper.areEqual(this.previewResolution, other.previewResolution)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field contributes its hashCode, or 0 when it is null, and the running total is
        // multiplied by 31 before the next field is added. The locals result and partial take
        // turns as the accumulator, which changes nothing in the arithmetic.
        Function1 value = this.flashMode;
        // last stays 0 when previewResolution is null, so a null final field adds nothing.
        int last = 0;
        int result;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        // With only flashMode set to hash h, the total is multiplied by 31 nine times and nothing
        // else is added, giving h * 31^9 with ordinary int wrap-around. With only
        // previewResolution set, the result is just its hash. With all fields null, it is 0.
        result *= 31;
        value = this.focusMode;
        int partial;
        if (value != null) {
            partial = value.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        value = this.jpegQuality;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        value = this.exposureCompensation;
        if (value != null) {
            partial = value.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        value = this.frameProcessor;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        partial = (partial + result) * 31;
        value = this.previewFpsRange;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        partial = (partial + result) * 31;
        value = this.antiBandingMode;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        value = this.sensorSensitivity;
        if (value != null) {
            partial = value.hashCode();
        } else {
            partial = 0;
        }

        partial = (result + partial) * 31;
        value = this.pictureResolution;
        if (value != null) {
            result = value.hashCode();
        } else {
            result = 0;
        }

        result = (partial + result) * 31;
        value = this.previewResolution;
        if (value != null) {
            last = value.hashCode();
        }

        // The last field is added without a further multiplication by 31.
        return result + last;
    }

    @Override
    public String toString() {
        // String concatenation goes through String.valueOf, so null fields print as null instead
        // of throwing.
        return "CameraConfiguration(flashMode=" + this.flashMode + ", focusMode=" + this.focusMode + ", jpegQuality=" + this.jpegQuality + ", exposureCompensation=" + this.exposureCompensation + ", frameProcessor=" + this.frameProcessor + ", previewFpsRange=" + this.previewFpsRange + ", antiBandingMode=" + this.antiBandingMode + ", sensorSensitivity=" + this.sensorSensitivity + ", pictureResolution=" + this.pictureResolution + ", previewResolution=" + this.previewResolution + ")";
    }

    /**
     * Stores the arguments exactly as given, with no null or range checks.
     */
    public CameraConfiguration(Function1 flashMode, Function1 focusMode, Function1 jpegQuality, Function1 exposureCompensation, Function1 frameProcessor, Function1 previewFpsRange, Function1 antiBandingMode, Function1 sensorSensitivity, Function1 pictureResolution, Function1 previewResolution) {
        this.flashMode = flashMode;
        this.focusMode = focusMode;
        this.jpegQuality = jpegQuality;
        this.exposureCompensation = exposureCompensation;
        this.frameProcessor = frameProcessor;
        this.previewFpsRange = previewFpsRange;
        this.antiBandingMode = antiBandingMode;
        this.sensorSensitivity = sensorSensitivity;
        this.pictureResolution = pictureResolution;
        this.previewResolution = previewResolution;
    }

    // Each set bit of defaults replaces the matching argument with its default selector
    public CameraConfiguration(Function1 flashMode, Function1 focusMode, Function1 jpegQuality, Function1 exposureCompensation, Function1 frameProcessor, Function1 previewFpsRange, Function1 antiBandingMode, Function1 sensorSensitivity, Function1 pictureResolution, Function1 previewResolution, int defaults, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for flashMode up to 512 for previewResolution, so
        // 1023 sets all ten. For example, defaults 260 is 4 + 256: jpegQuality gets the constant
        // 90 and pictureResolution gets DEFAULT_RESOLUTION, while the other eight arguments are
        // kept. A set bit builds new ConstantFunction1 or CompositeFunction1 objects, so two
        // default instances hold distinct function objects. Whether they compare equal then rests
        // on those classes' equals. The marker is never read.
        this((defaults & 1) != 0 ? (Function1) (new ConstantFunction1(FlashModeDefaults.INSTANCE, 1)) : flashMode,
                (defaults & 2) != 0 ? (Function1) (new CompositeFunction1(new Function1[] {(Function1) (new ConstantFunction1(FocusModeAuto.INSTANCE, 1)), (Function1) (new ConstantFunction1(FocusModeMacro.INSTANCE, 1)), (Function1) (new ConstantFunction1(FocusModeContinuous.INSTANCE, 1)), (Function1) (new ConstantFunction1(FocusModeInfinity.INSTANCE, 1))}, 28)) : focusMode,
                (defaults & 4) != 0 ? (Function1) (new ConstantFunction1(Integer.valueOf(90), 1)) : jpegQuality,
                (defaults & 8) != 0 ? (Function1) (new ConstantFunction1(Integer.valueOf(0), 1)) : exposureCompensation,
                (defaults & 16) != 0 ? null : frameProcessor,
                (defaults & 32) != 0 ? (Function1) (new CompositeFunction1(new Function1[] {(Function1) (new FunctionPair(5, DefaultFunctions.FPS_RANGE_BASE, DefaultFunctions.FPS_RANGE_PRIMARY)), (Function1) (new FunctionPair(5, DefaultFunctions.FPS_RANGE_BASE, DefaultFunctions.FPS_RANGE_FALLBACK))}, 28)) : previewFpsRange,
                (defaults & 64) != 0 ? (Function1) (new CompositeFunction1(new Function1[] {(Function1) (new ConstantFunction1(AntiBandingOff.INSTANCE, 1)), (Function1) (new ConstantFunction1(AntiBanding50Hz.INSTANCE, 1)), (Function1) (new ConstantFunction1(AntiBanding60Hz.INSTANCE, 1)), (Function1) (new ConstantFunction1(AntiBandingAuto.INSTANCE, 1))}, 28)) : antiBandingMode,
                (defaults & 128) != 0 ? null : sensorSensitivity,
                (defaults & 256) != 0 ? (Function1) DefaultFunctions.DEFAULT_RESOLUTION : pictureResolution,
                (defaults & 512) != 0 ? (Function1) DefaultFunctions.DEFAULT_RESOLUTION : previewResolution);
    }

    /**
     * Same result as Companion.createDefault: all ten bits are set, so every null argument is
     * replaced by its default.
     */
    public CameraConfiguration() {
        this((Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, 1023, (DefaultConstructorMarker) null);
    }

    public static final class Companion {

        public static CameraConfiguration createDefault() {
            return new CameraConfiguration((Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, (Function1) null, 1023, (DefaultConstructorMarker) null);
        }

        /**
         * The marker argument is never read.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
