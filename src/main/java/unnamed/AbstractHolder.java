package unnamed;

/** Root of the holder classes; holds nothing itself. */
public abstract class AbstractHolder {
}
