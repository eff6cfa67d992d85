/*
 * Collects the cookies from every Cookie header of the wrapped request into one name-to-value map,
 * using Netty's lax server-side decoder. When the header list is null, the shared
 * EmptyMapHolder.INSTANCE is returned instead of a new map.
 */
package unnamed;

import io.netty.handler.codec.http.cookie.Cookie;
import io.netty.handler.codec.http.cookie.ServerCookieDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestCookieMap extends RequestWrapper {
    public RequestCookieMap(Request request) {
        super(request);
    }

    @Override
    public final Map parseCookies() {
        List cookieHeaders = this.delegate.headers().getAll("Cookie");
        if (cookieHeaders != null) {
            Map cookies = new HashMap(cookieHeaders.size());
            for (String header : (List<String>) cookieHeaders) {
                Iterable decoded = ServerCookieDecoder.LAX.decode(header);
                // The per-header map is sized from the decoded cookie count, with 10 used when the
                // count is unknown, and never below 16.
                int capacity = MapSizing.capacity(IterableSizing.sizeOrDefault(10, decoded));
                if (capacity < 16) {
                    capacity = 16;
                }
                Map headerCookies = new LinkedHashMap(capacity);
                Iterator it = decoded.iterator();
                while (it.hasNext()) {
                    Cookie cookie = (Cookie) it.next();
                    // If a name repeats within one header, the later cookie's value replaces the
                    // earlier one.
                    headerCookies.put(cookie.name(), cookie.value());
                }
                // Headers are merged in order, so for a name set in two headers the value from the
                // later header wins.
                cookies.putAll(headerCookies);
            }
            return cookies;
        }
        return EmptyMapHolder.INSTANCE;
    }
}
