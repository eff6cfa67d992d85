/*
 * Holds one integer resource id, fixed once by the static initializer.
 */
package unnamed;

public abstract class BubbleResourceIds {

    public static final int bonuspack_bubble;


    static {
        bonuspack_bubble = 2131558619;
    }
}
