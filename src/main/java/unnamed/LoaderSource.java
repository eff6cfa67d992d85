package unnamed;

/**
 * The callbacks a LocationRefresher is made for.
 */
public interface LoaderSource {
}
