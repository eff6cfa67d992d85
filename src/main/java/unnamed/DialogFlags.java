package unnamed;

/**
 * Flags shared by the dialogs.
 */
public class DialogFlags {
    public static int flags;
}
