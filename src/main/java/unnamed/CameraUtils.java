/*
 * Switches a camera's flash to torch, falling back to on, or turns it off, using only modes the
 * camera lists as supported.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Objects;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public abstract class CameraUtils {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Pattern.compile(";");
    }

    /**
     * Returns the first option, in argument order, found in supportedValues; returns null when the
     * list is null or holds none of them.
     */
    public static String findFirstSupported(List supportedValues, String... options) {
        Arrays.toString(options);
        Objects.toString(supportedValues);
        if (supportedValues != null) {
            for (String option : options) {
                if (supportedValues.contains(option)) {
                    return option;
                }
            }
        }
        return null;
    }

    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        String flashMode;
        if (on) {
            flashMode = findFirstSupported(supportedFlashModes, "torch", "on");
        } else {
            flashMode = findFirstSupported(supportedFlashModes, "off");
        }
        // Null means no wanted mode is supported, so the parameters stay unchanged; a mode equal
        // to the current one is not set again.
        if (flashMode != null && !flashMode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(flashMode);
        }
    }
}
