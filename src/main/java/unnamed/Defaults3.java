/*
 * Holds a zero default index; loading the class runs Logger2.tagWithPrefix once.
 */
package unnamed;

public abstract class Defaults3 {
    
        public static final int DEFAULT_INDEX = 0;

        static {
            Logger2.tagWithPrefix("");
        }
        
    
}
