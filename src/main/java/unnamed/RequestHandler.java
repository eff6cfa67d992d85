/*
 * A one-method contract for handling a typed request together with a resolver context.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface RequestHandler {
    Object handle(String requestType, Function1 request, ResolverContext resolverContext);
}
