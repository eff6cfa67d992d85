package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The constructor of a type: its declaration, its type parameters and its direct supertypes.
 */
public interface ErrorTypeBase {

    Route getDeclarationDescriptor();

    List getParameters();

    Collection getSupertypes();

    boolean isDenotable();
}
