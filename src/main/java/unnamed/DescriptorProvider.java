/*
 * Single-method contract for objects that hand out a DatabaseConnection.
 */
package unnamed;

public interface DescriptorProvider {
    public DatabaseConnection getDescriptor();
}
