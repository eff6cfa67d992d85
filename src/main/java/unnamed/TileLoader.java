/*
 * Downloads one map tile over HTTP and returns it decoded, following redirects by calling itself
 * at a greater depth. Request headers come from the shared tile configuration and the source's
 * flag bits. The body is buffered fully in memory, stored in the given cache with an expiry read
 * from the response, and then decoded by the tile source. A tile-source error is rethrown, while
 * other failures end in null, and the finally block closes the streams and the connection
 * whichever way the method exits.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;

public class TileLoader {

    public static Drawable loadDrawable(final long pMapTileIndex, final int recursion,
                                               final String tileUrl, final TileCache pCache,
                                               final TileSource pTileSource) {
        // Guards redirect chains: each followed redirect adds one to the depth, and a depth above
        // 3 returns null before any request. Starting from 0, a fourth redirect in a row gives
        // null.
        if (recursion > 3) return null;
        HttpURLConnection c = null;

        OutputStream os = null;
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;

        InputStream in = null;
        try {
            boolean isHttps;
            String userAgent = null;
            StringBuilder sb;
            // With flag value 8 set, the configured override agent is used; with the flag clear,
            // or no override configured, the default agent is used.
            if ((((HttpTileHelper) pTileSource.config).flags & 8) != 0) {
                userAgent = ((DefaultTileConfig) TileConfig.getInstance()).userAgentOverride;
            }

            if (userAgent == null) {
                userAgent = ((DefaultTileConfig) TileConfig.getInstance()).defaultUserAgent;
            }

            // With flag value 4 set, a missing or blank agent, or one equal to the fixed string
            // compared here, ends the load with null and no request.
            if ((((HttpTileHelper) pTileSource.config).flags & 4) != 0) {
               if (userAgent == null || userAgent.trim().length() <= 0 || "osmdroid".equals(userAgent)) {
                   return null;
               }
            }

            try {
                TileConfig.getInstance();
                // An empty or null address skips the request, and the method returns null.
                if (!TextUtils.isEmpty(tileUrl)) {
                    TileConfig.getInstance();
                    URL url = new URL(tileUrl);
                    c = (HttpURLConnection)url.openConnection();
                    c.setUseCaches(true);
                    TileConfig.getInstance();
                    c.setRequestProperty("User-Agent", userAgent);

                    // Configured headers are applied after User-Agent, so a configured entry with
                    // that same name replaces it.
                    Iterator iterator = ((DefaultTileConfig) TileConfig.getInstance()).requestHeaders.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        c.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
                    }

                    c.connect();
                    if (c.getResponseCode() != 200) {
                        int responseCode = c.getResponseCode();
                        // A followed redirect without a Location header is read like a normal response
                        if ((responseCode == 301 || responseCode == 302 || responseCode == 307 || responseCode == 308)
                                && ((DefaultTileConfig) TileConfig.getInstance()).followRedirects) {
                            String loc = c.getHeaderField("Location");
                            if (loc != null) {
                                if (loc.startsWith("/")) {
                                    URL base = new URL(tileUrl);
                                    int port = base.getPort();
                                    isHttps = tileUrl.toLowerCase().startsWith("https://");
                                    if (port == -1) {
                                        if (tileUrl.toLowerCase().startsWith("http://")) {
                                            port = 80;
                                        } else {
                                            port = 443;
                                        }
                                    }

                                    sb = new StringBuilder();
                                    String protocol;
                                    if (isHttps) {
                                        protocol = "https://";
                                    } else {
                                        protocol = "http://";
                                    }

                                    sb.append(protocol);
                                    sb.append(base.getHost());
                                    sb.append(":");
                                    sb.append(port);
                                    sb.append(loc);
                                    loc = sb.toString();
                                }
                                TileIndexFormatter.toString(pMapTileIndex);
                                c.getResponseMessage();
                                // Returns whatever the redirected call gives, including null once
                                // the depth limit is passed.
                                return loadDrawable(pMapTileIndex, recursion + 1, loc, pCache, pTileSource);
                            }
                        } else {
                            TileIndexFormatter.toString(pMapTileIndex);
                            c.getResponseMessage();
                            TileConfig.getInstance();
                            int logLevel = TileLog.level;
                            in = c.getErrorStream();
                            // Any other non-200 status, or a redirect while redirect following is
                            // off, returns null without reading the body.
                            return null;
                        }
                    }

                    byte[] rawData;
                    String contentType = c.getHeaderField("Content-Type");

                    TileConfig.getInstance();
                    if (contentType != null) {
                        contentType.toLowerCase().contains("image");
                    }

                    in = c.getInputStream();
                    bos = new ByteArrayOutputStream();
                    os = new BufferedOutputStream(bos, 8192);
                    // The expiry comes from the response headers with the current time as
                    // reference, and it is taken before the body is read.
                    long expiryTime = HttpTileHelper.parseExpiry(c, System.currentTimeMillis());
                    byte[] buffer = new byte[8192];

                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }

                    // Flushing pushes the last buffered bytes, up to 8192 of them, into the byte
                    // array stream; without it toByteArray could miss the end of the tile.
                    os.flush();
                    rawData = bos.toByteArray();
                    bis = new ByteArrayInputStream(rawData);

                    if (pCache != null) {
                        pCache.store(pTileSource, pMapTileIndex, bis, expiryTime);
                        // The cache consumes the stream when storing it. Since no mark was set,
                        // reset rewinds it to the start, so the decoder still sees every byte.
                        bis.reset();
                    }

                    // The tile source turns the bytes into the returned drawable.
                    RecyclableBitmap result = pTileSource.decode(bis);
                    return result;
                }
            } catch (UnknownHostException e) {
                TileIndexFormatter.toString(pMapTileIndex);
                e.toString();
                int logLevel = TileLog.level;
            } catch (BaseTileSource.TileException e) {
                int logLevel = TileLog.level;
                TileIndexFormatter.toString(pMapTileIndex);
                e.toString();
                // A tile-source error is the only failure passed on to the caller, wrapped in a
                // load exception; the other catches fall through to return null.
                throw new TileLoadException(e);
            } catch (FileNotFoundException e) {
                int logLevel = TileLog.level;
                TileIndexFormatter.toString(pMapTileIndex);
                e.toString();
            } catch (IOException ex) {
                int logLevel = TileLog.level;
                TileIndexFormatter.toString(pMapTileIndex);
                ex.toString();
            } catch (Throwable t) {
                int logLevel = TileLog.level;
                TileIndexFormatter.toString(pMapTileIndex);
            }
            return null;
        } finally {
            SharedHelpers.closeQuietly(in);
            SharedHelpers.closeQuietly(os);
            SharedHelpers.closeQuietly(bis);
            SharedHelpers.closeQuietly(bos);

            try {
                // Disconnect errors are swallowed, so they cannot replace the method's result or
                // its exception.
                if (c != null) c.disconnect();
            } catch (Exception ex) {}
        }
    }
}
