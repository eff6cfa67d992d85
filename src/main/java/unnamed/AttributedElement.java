/*
 * Abstract base for elements that carry a body and their own attribute map, with subclasses
 * supplying the descriptor and the attribute factory. getParameters casts getDescriptor() to
 * AbstractMultipartRequest and returns its bodyParser, so a descriptor of any other type throws
 * ClassCastException.
 */
package unnamed;

public abstract class AttributedElement implements RequestResponseModel {
    public final BodyContent source;
    public final AttributeMap attributes;

    public abstract ElementAttribute createAttribute();

    @Override
    public final BodyContent getBody() {
        return this.source;
    }

    @Override
    public final AttributeMap getAttributes() {
        return this.attributes;
    }

    @Override
    public final ParameterSet getParameters() {
        return ((AbstractMultipartRequest) getDescriptor()).bodyParser;
    }

    public abstract ElementDescriptor getDescriptor();

    public AttributedElement(BodyContent body) {
        // getClass() serves as a null check here: a null body throws NullPointerException before
        // any field is set.
        body.getClass();
        this.source = body;
        this.attributes = new DefaultAttributeMap();
    }

    public static void registerAttribute(ElementBuilder builder) {
        ElementAttribute result = builder.createAttribute();
        result.getClass();
        AttributeMap attributeMap = builder.attributes;
        ElementAttribute.Companion.getClass();
        final TypedKey key = ElementAttribute.KEY;
        attributeMap.getClass();
        key.getClass();
        attributeMap.asMap().put(key, result);
    }
}
