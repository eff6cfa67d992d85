/*
 * Adapts two response types to one header interface, and each method picks its type from kind.
 * With kind 0 the owner is cast to DirectResponse, and with any other value it is cast to
 * NettyResponse, whose headers are Netty DefaultHeaders. So kind must match the owner's real
 * class, or a ClassCastException follows. On the Netty side, values come back as CharSequence and
 * are turned into Strings before they are returned.
 */
package unnamed;

import io.netty.handler.codec.DefaultHeaders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class HeadersWrapper extends ResponseHeaders {

    public final BaseResponse owner;
    public final int kind;

    public HeadersWrapper(BaseResponse owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void addHeader(String key, String value) {
        // Calling getClass() on value throws NullPointerException for a null value, before any
        // header is stored.
        value.getClass();
        switch (kind) {
            case 0: {
                DirectResponse responseBuilder = (DirectResponse) owner;
                // Once the direct response is completed, no more headers are accepted. The call
                // fails with a CancellationException if it was cancelled, and otherwise through
                // the unsupported-message helper.
                if (responseBuilder.completed) {
                    if (responseBuilder.call.isCancelled()) {
                        throw new CancellationException("Call execution has been cancelled");
                    }
                    ThrowHelper.throwUnsupportedMessage(
                            "Headers can no longer be set because response was already"
                                    + " completed");
                } else {
                    responseBuilder.headers.add(key, value);
                }
                break;
            }
            default: {
                DefaultHeaders headers = ((NettyResponse) owner).headers;
                // Names added to the Netty headers are stored lowercased, using the default locale
                // of String.toLowerCase().
                String lowerKey = key.toLowerCase();
                lowerKey.getClass();
                headers.add(lowerKey, value);
                break;
            }
        }
    }

    @Override
    public final String getHeader(String key) {
        switch (kind) {
            case 0: {
                return ((DirectResponse) owner).headers.get(key);
            }
            default: {
                CharSequence value = ((NettyResponse) owner).headers.get(key);
                if (value != null) {
                    return value.toString();
                }
                // A missing Netty header yields null rather than an empty string.
                return null;
            }
        }
    }

    @Override
    public final List getHeaders(String key) {
        switch (kind) {
            case 0: {
                List<String> headers = ((DirectResponse) owner).headers.getAll(key);
                // A null list from the direct headers becomes the shared empty list, so this
                // branch never returns null.
                return headers == null ? EmptyCollections.LIST : headers;
            }
            default: {
                List<CharSequence> nativeHeaders = ((NettyResponse) owner).headers.getAll(key);
                Iterable cursor = nativeHeaders;
                nativeHeaders.getClass();
                ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(10, cursor));
                Iterator iterator = cursor.iterator();
                while (iterator.hasNext()) {
                    // Each CharSequence value is turned into a String and added in iteration
                    // order, giving the caller a new list that holds only Strings.
                    arrayList.add(((CharSequence) iterator.next()).toString());
                }
                return arrayList;
            }
        }
    }
}
