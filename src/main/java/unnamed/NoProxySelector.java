/*
 * Shared selector that routes every non-null URI directly, with no proxy, and ignores reported
 * connection failures; a null URI is reported as an error and yields null instead of a list.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector
{
	public static final NoProxySelector INSTANCE = new NoProxySelector();

	@Override
	public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe)
	{
	}

	@Override
	public List select(final URI uri)
	{
		if(uri == null)
		{
			ErrorReporter.reportError("uri must not be null");
			return null;
		}

		return kotlin.collections.CollectionsKt.listOf(Proxy.NO_PROXY);
	}
}
