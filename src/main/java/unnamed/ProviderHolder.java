/*
 * Declares two getters, returning a Node and an OuterType.
 */
package unnamed;

public interface ProviderHolder {
    Node getStatus();

    OuterType getConfig();
}
