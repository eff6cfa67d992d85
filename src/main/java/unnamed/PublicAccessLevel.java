package unnamed;

public final class PublicAccessLevel extends StatusBase {
    public static final PublicAccessLevel PUBLIC = new PublicAccessLevel("public", true);

    public PublicAccessLevel(String str, boolean z) {
        super(str, z);
    }
}
