/*
 * Builds the parameter table named "video_title" with id 185 and its three entries in a static
 * block. The no-argument constructor looks up the table for id 185 through ParameterTables rather
 * than reading the static field.
 */
package unnamed;

public class VideoMessageDescriptor extends ParameterTable {
    public static final ParameterTable videoTitle;

    static {
        ParameterTable videoTitleTable = new ParameterTable("video_title", 185);
        videoTitle = videoTitleTable;
        videoTitleTable.addEntry(new ParameterEntry("message_index", 254, 132, 1.0d, 0.0d, "", false, 26));
        videoTitleTable.addEntry(new ParameterEntry("message_count", 0, 132, 1.0d, 0.0d, "", false, 5));
        videoTitleTable.addEntry(new ParameterEntry("text", 1, 7, 1.0d, 0.0d, "", false, 8));
    }

    public VideoMessageDescriptor() {
        super(ParameterTables.forId(185));
    }

    public VideoMessageDescriptor(ParameterTable table) {
        super(table);
    }
}
