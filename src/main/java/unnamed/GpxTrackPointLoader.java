/*
 * Downloads a GPX document, parses it as XML and returns a GpxPoint for each trkpt with valid
 * coordinates and a time within startTime..endTime, both inclusive. A non-2xx response, an
 * oversized body or a document without trkpt yields an empty list, while connect and read errors
 * propagate as IOException. Points that fail to parse are skipped one at a time, at most 100000
 * are kept, and the connection is disconnected on every exit.
 */
package unnamed;

import com.mc.miband1.NotifyDb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.parser.XmlTreeBuilder;

/**
 * 下载并解析 GPX XML，返回轨迹点列表。
 */
public final class GpxTrackPointLoader implements Callable {
  public final String url;
  public final long startTime;
  public final long endTime;

  public GpxTrackPointLoader(MiFitConnectionHelper helper, String url, long startTime, long endTime) {
    this.url = url;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public final Object call() throws IOException {
    long timeoutLimit = startTime;
    long timeoutOverall = endTime;

    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    // Timeouts are in milliseconds: 6 s to connect and 30 s between reads.
    connection.setConnectTimeout(6000);
    connection.setReadTimeout(30000);
    connection.setUseCaches(false);
    connection.setInstanceFollowRedirects(true);

    try {
      int resp = connection.getResponseCode();
      if (resp < 200 || resp >= 300) {
        // A 404, for example, returns an empty list instead of throwing.
        return Collections.emptyList();
      }

      // 安全检查：文件大小限制
      if (connection.getContentLength() > 12582912) {
        return Collections.emptyList();
      }

      ByteArrayOutputStream os = new ByteArrayOutputStream();
      try (InputStream inputStream = connection.getInputStream()) {
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
          // Checked before writing, so a body of exactly 12582912 bytes is accepted, and one more
          // byte returns an empty list.
          if (os.size() + bytesRead > 12582912) {
            return Collections.emptyList();
          }
          os.write(buffer, 0, bytesRead);
        }
      }

      // Decoded as UTF-8, whatever charset the server reports.
      String xmlContent = os.toString("UTF-8");
      Parser parser = new Parser(new XmlTreeBuilder());
      Document document = parser.parseInput(new StringReader(xmlContent), "");
      AbstractCollection gpxTrackPointList = document.select("trkpt");
      if (gpxTrackPointList.isEmpty()) {
        return Collections.emptyList();
      }

      List<GpxPoint> points = new ArrayList<>(Math.min(gpxTrackPointList.size(), 100000));
      int tzOff = NotifyDb.getTimezoneOffsetSeconds();
      for (Object item : gpxTrackPointList) {
        Element trackPoint = (Element) item;
        // Stops once 100000 points are kept; later trkpt elements are not read.
        if (points.size() >= 100000) break;
        try {
          // A non-numeric lat or lon makes parseDouble throw; the catch below then skips only that
          // point.
          double lat = Double.parseDouble(trackPoint.attr("lat"));
          double lon = Double.parseDouble(trackPoint.attr("lon"));

          // parseDouble accepts "NaN" and "Infinity", so those are rejected here along with
          // out-of-range values such as lat 91.
          if (Double.isNaN(lat) || Double.isInfinite(lat) ||
                  lat < -90 || lat > 90 ||
                  Double.isNaN(lon) || Double.isInfinite(lon) ||
                  lon < -180 || lon > 180) {
            continue;
          }

          Element timeE = trackPoint.select("time").first();
          if (timeE != null) {
            long time = MiFitConnectionHelper.parseGpxTimestamp(timeE.text());

            if (time < timeoutLimit || time > timeoutOverall) {
              continue;
            }

            // Elevation falls back to 0 when ele is missing or not a number, and the point is
            // still kept.
            double ele = 0f;
            Element eleE = trackPoint.select("ele").first();
            if (eleE != null) {
              try {
                ele = Double.parseDouble(eleE.text());
              } catch (NumberFormatException ignored) {
              }
            }
            points.add(new GpxPoint(time, tzOff, lat, lon, ele));
          }
        } catch (Exception ignored) {
        }
      }
      return points;
    } finally {
      connection.disconnect();
    }
  }
}
