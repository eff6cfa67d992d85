package unnamed;

import java.util.Collection;

/** A class declaration: its constructors and the scope of its inner classes. */
public interface FunctionDescriptor extends Route {

    Collection constructors();

    TrackRepository innerClassifiers();

    /** The type of the class itself, with its own type parameters as arguments. */
    TypeBase getReturnType();
}
