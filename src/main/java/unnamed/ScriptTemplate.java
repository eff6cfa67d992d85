package unnamed;

/**
 * A script the in-app browser runs in a page, chosen by kind. The scripts are kept hidden like the
 * app's other stored strings and are read through CommonHelper.readString.
 */
public final class ScriptTemplate {
    public final int kind;

    public ScriptTemplate(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return CommonHelper.readString("");
    }
}
