package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * A descriptor of a class whose serializer was generated: the serializer it came from (null when
 * none) and, computed on demand, the descriptors of its type parameters.
 */
public abstract class GeneratedDescriptor implements SerialDescriptor {
    public final GeneratedSerializer serializer;
    public final Lazy typeDescriptors;

    public GeneratedDescriptor(GeneratedSerializer serializer) {
        this.serializer = serializer;
        this.typeDescriptors = LazyKt.lazy(new LazyValue(this, 1));
    }
}
