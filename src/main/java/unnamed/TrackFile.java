package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.parser.XmlTreeBuilder;

import java.io.ByteArrayInputStream;

/**
 * A GPX track read for the upload to the watch (see DispatchRunnable9 kind 21). The file the watch
 * takes ("track_NAME.dat") has a layout that is not in this build: encode refuses, so the upload
 * ends in the "upload failed" message.
 */
public final class TrackFile {
    public final String name;
    public final int pointCount;

    private TrackFile(String name, int pointCount) {
        this.name = name;
        this.pointCount = pointCount;
    }

    /** Reads the track's name and points from GPX bytes; a file without points is refused. */
    public static TrackFile parse(byte[] bytes) throws Exception {
        Document doc = Jsoup.parse(new ByteArrayInputStream(bytes), null, "", new Parser(new XmlTreeBuilder()));
        if (doc.select("gpx").isEmpty()) {
            throw new IllegalArgumentException("not a GPX file");
        }
        int points = doc.select("trkpt").size() + doc.select("rtept").size();
        if (points == 0) {
            throw new IllegalArgumentException("GPX file without points");
        }
        String name = null;
        Element nameElement = doc.selectFirst("trk > name");
        if (nameElement == null) {
            nameElement = doc.selectFirst("metadata > name");
        }
        if (nameElement != null) {
            name = nameElement.text().trim();
        }
        if (name == null || name.isEmpty()) {
            name = String.valueOf(System.currentTimeMillis());
        }
        return new TrackFile(name, points);
    }

    /** The watch's track file layout is not in this build. */
    public byte[] encode() {
        throw new UnsupportedOperationException("track file layout not in this build");
    }
}
