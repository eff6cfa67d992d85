/*
 * Single shared status named "public" with its boolean flag set to true.
 */
package unnamed;

public final class PublicAccessLevel extends StatusBase {
    public static final PublicAccessLevel PUBLIC = new PublicAccessLevel("public", true);

    public PublicAccessLevel(String name, boolean isPublicApi) {
        super(name, isPublicApi);
    }
}
