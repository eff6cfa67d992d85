package unnamed;

public interface RequestHandler {
    Object handle(String requestType, f92 request, ResolverContext resolverContext);
}
