/*
 * Two decode preferences; DEFAULT aliases PREFER_ARGB_8888.
 */
package unnamed;

public enum DecodePreference {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodePreference DEFAULT = PREFER_ARGB_8888;
}
