/*
 * Parameter table type for video. Its static table has id 184 and holds three entries: url,
 * hosting_provider, and a duration in ms.
 */
package unnamed;

public class VideoType extends ParameterTable {

    public static final ParameterTable VIDEO;

    public VideoType() {
        super(ParameterTables.forId(184));
    }

    static {
        VIDEO = new ParameterTable("video", 184);

        VIDEO.addEntry(new ParameterEntry("url", 0, 7, 1.0, 0.0, "", false, 8));
        VIDEO.addEntry(new ParameterEntry("hosting_provider", 1, 7, 1.0, 0.0, "", false, 8));
        VIDEO.addEntry(new ParameterEntry("duration", 2, 134, 1.0, 0.0, "ms", false, 7));
    }

    public VideoType(ParameterTable type) {
        super(type);
    }
}
