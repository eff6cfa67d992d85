package unnamed;

/**
 * Base of the holder classes.
 */
public class HolderBase {
}
