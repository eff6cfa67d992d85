package unnamed;

// Ordinal lookup tables for switch statements over enums
public abstract class RenderModeMap {
    public static final int[] $SwitchMap$unnamed$RenderMode;

    static {
        // Arrays are sized from values(), so added constants never overflow them. The catch blocks
        // tolerate constants removed after compilation.
        int[] renderModes = new int[RenderMode.values().length];
        try {
            renderModes[RenderMode.RENDER_OVERRIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            renderModes[RenderMode.RENDER_OPEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$RenderMode = renderModes;
        // Indexed directly by 0 to 2, so RenderMode needs at least three constants or this throws
        // an uncaught index error.
        int[] displayModes = new int[RenderMode.values().length];
        try {
            displayModes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            displayModes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            displayModes[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
