/*
 * Three activity kinds, each storing a label string fixed when the constant is built.
 */
package unnamed;

public enum ActivityType {
    SPORT(StringConstants2.emptyTextG()),
    HEALTH(StringConstants2.emptyTextF()),
    FIRST_BEAT(new String(new byte[]{}));
    
    public final String label;

    private ActivityType(String label) {
        this.label = label;
    }
}
