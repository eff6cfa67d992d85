/*
 * Builds TypeToken2 values from a source message, a context and a TypeArgument made of the index,
 * the field kind and a flag.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;

public abstract class ValueTypeFactory extends MessageBase implements Serializable {

    /**
     * Passes an empty list as the source value and true as the flag; createWithValue passes the
     * given value and false instead.
     */
    public static TypeToken2 create(Message2 sourceType, Message2 context, int surrogateIndex, FieldKind typeParameter, Class cls) {
        return new TypeToken2(sourceType, Collections.emptyList(), context, new TypeArgument(surrogateIndex, typeParameter, true), cls);
    }

    public static TypeToken2 createWithValue(Message2 sourceType, Object sourceValue, Message2 context, int surrogateIndex, FieldKind typeParameter, Class cls) {
        return new TypeToken2(sourceType, sourceValue, context, new TypeArgument(surrogateIndex, typeParameter, false), cls);
    }
}
