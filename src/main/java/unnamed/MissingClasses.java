package unnamed;

import java.util.List;

/** Makes placeholder classes for class ids that cannot be found. */
public interface MissingClasses {

    /** typeParametersCount holds one count per class of the chain, from the class outwards. */
    FunctionDescriptor create(ClassId classId, List typeParametersCount);
}
