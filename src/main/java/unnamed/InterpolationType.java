/*
 * Two interpolation modes, exponential and linear; the constants carry no data.
 */
package unnamed;

public enum InterpolationType {
    EXPONENTIAL,
    LINEAR;

    InterpolationType() {
    }
}
