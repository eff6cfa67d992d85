/*
 * Supplies a default copy policy and a maximum copy size read from a property, defaulting to 500.
 */
package unnamed;

public abstract class CopyLimits {
     

     public static final CopyPolicy createDefault() {
         return new CopyPolicy(0, CopyModes.DEFAULT);
     }

     public static final int maxCopySize = PropertyUtils.getInt(500, "max.copy.size");
}
