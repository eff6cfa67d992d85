package g7;

import java.net.URI;

/** Resolves the watchface links, which may be relative, against the address of the watchfaces API. */
public final class UrlResolver {
    private final URI base;

    private UrlResolver(URI base) {
        this.base = base;
    }

    /** Throws IllegalArgumentException when base is no valid address. */
    public static UrlResolver create(String base) {
        return new UrlResolver(URI.create(base));
    }

    /** The absolute form of url; an absolute url comes back unchanged. */
    public String resolve(String url) {
        return base.resolve(url).toString();
    }
}
