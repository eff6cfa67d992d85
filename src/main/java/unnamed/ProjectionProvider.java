/*
 * Combines two base interfaces and adds a getter returning a projection Feature.
 */
package unnamed;

public interface ProjectionProvider extends ErrorTypeBase, TypeArgumentBase {
    Feature getProjection();
}
