/*
 * Builds fourteen shared FieldExtension descriptors once, when the class loads. Each ties a
 * containing message type, given by its default instance, to a default value, a number, a
 * ProtoFieldType and the Java class of the value. Message-typed fields default to the value
 * message's default instance, and scalar fields to a boxed 0 or false. The block reads several
 * DEFAULT_INSTANCE fields, so those message classes are initialised along with this one.
 */
package unnamed;

public abstract class MessageFieldDescriptors {

    public static final FieldExtension nestedIntField;
    public static final FieldExtension nestedMessageField;
    public static final FieldExtension primaryBoolField;
    public static final FieldExtension primaryEnumField;
    public static final FieldExtension primaryIntField;
    public static final FieldExtension primaryMessageField;
    public static final FieldExtension rangeIntField;
    public static final FieldExtension rangeMessageField;
    public static final FieldExtension secondaryEnumField;
    public static final FieldExtension secondaryMessageField;
    public static final FieldExtension statusCodeField;
    public static final FieldExtension statusFlagField;
    public static final FieldExtension statusIntField;
    public static final FieldExtension statusMessageField;

    static {
        PrimaryMessage primaryMessage = PrimaryMessage.DEFAULT_INSTANCE;
        MessageValue messageValue = MessageValue.DEFAULT_INSTANCE;
        ProtoFieldType messageType = ProtoFieldType.MESSAGE;
        // For a message-typed field, createWithValue gets the value's default instance twice; the
        // scalar fields pass null in that third position.
        primaryMessageField = ValueTypeFactory.createWithValue(primaryMessage, messageValue, messageValue, 100, messageType, MessageValue.class);
        SecondaryMessage secondaryMessage = SecondaryMessage.DEFAULT_INSTANCE;
        secondaryMessageField = ValueTypeFactory.createWithValue(secondaryMessage, messageValue, messageValue, 100, messageType, MessageValue.class);
        ProtoFieldType int32Type = ProtoFieldType.INT32;
        // One boxed zero is the default for every INT32 field below.
        Integer numValueOf = 0;
        primaryIntField = ValueTypeFactory.createWithValue(secondaryMessage, numValueOf, null, 101, int32Type, Integer.class);
        NestedMessage nestedMessage = NestedMessage.DEFAULT_INSTANCE;
        NestedValue nestedValue = NestedValue.DEFAULT_INSTANCE;
        nestedMessageField = ValueTypeFactory.createWithValue(nestedMessage, nestedValue, nestedValue, 100, messageType, NestedValue.class);
        nestedIntField = ValueTypeFactory.createWithValue(nestedMessage, numValueOf, null, 101, int32Type, Integer.class);
        PrimaryEnumMessage primaryEnumMessage = PrimaryEnumMessage.DEFAULT_INSTANCE;
        EnumValue enumValue = EnumValue.DEFAULT_INSTANCE;
        // create takes one value argument fewer than createWithValue. Here it builds the
        // EnumValue-valued fields and the NestedMessage-valued fields.
        primaryEnumField = ValueTypeFactory.create(primaryEnumMessage, enumValue, 100, messageType, EnumValue.class);
        primaryBoolField = ValueTypeFactory.createWithValue(primaryEnumMessage, false, null, 101, ProtoFieldType.BOOL, Boolean.class);
        secondaryEnumField = ValueTypeFactory.create(SecondaryEnumMessage.DEFAULT_INSTANCE, enumValue, 100, messageType, EnumValue.class);
        StatusMessage statusMessage = StatusMessage.DEFAULT_INSTANCE;
        // Within one container each field gets its own number: StatusMessage uses 101 to 104 and
        // RangeMessage 101 and 102. 100 recurs across containers.
        statusIntField = ValueTypeFactory.createWithValue(statusMessage, numValueOf, null, 101, int32Type, Integer.class);
        statusMessageField = ValueTypeFactory.create(statusMessage, nestedMessage, 102, messageType, NestedMessage.class);
        statusCodeField = ValueTypeFactory.createWithValue(statusMessage, numValueOf, null, 103, int32Type, Integer.class);
        statusFlagField = ValueTypeFactory.createWithValue(statusMessage, numValueOf, null, 104, int32Type, Integer.class);
        RangeMessage rangeMessage = RangeMessage.DEFAULT_INSTANCE;
        rangeIntField = ValueTypeFactory.createWithValue(rangeMessage, numValueOf, null, 101, int32Type, Integer.class);
        rangeMessageField = ValueTypeFactory.create(rangeMessage, nestedMessage, 102, messageType, NestedMessage.class);
    }
}
