/*
 * A one-argument function that declares its key in a request headers builder with the single
 * default value type. It then assigns that type to the key and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class RequestConfigurer extends ArityLambda implements UnaryFunction {
    public final String key;

    public RequestConfigurer(String key) {
        super(1);
        this.key = key;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        RequestSchema.Builder.Headers headers = (RequestSchema.Builder.Headers) obj;
        headers.getClass();
        ValueType valueType = ValueTypes.DEFAULT;
        ValueType[] valueTypes = {valueType};
        String key = this.key;
        headers.declare(key, valueTypes);
        headers.assign(key, valueType);
        return Unit.INSTANCE;
    }
}
