package unnamed;

/**
 * One path of the app's help pages, picked by index (18 and 19: the help topics of the options
 * dialog). The paths are hidden texts, not in this build.
 */
public final class UrlPathPart {
    public final int index;

    public UrlPathPart(int index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        return CommonHelper.decode("");
    }
}
