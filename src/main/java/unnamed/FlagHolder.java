/*
 * Mutable holder for one boolean flag, false until set.
 */
package unnamed;

public class FlagHolder {
    public boolean enabled;
}
