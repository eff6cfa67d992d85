package parceling;

/** A parcelable item that names its kind, so a receiver can tell the items apart. */
public interface TypedData {
    String getDataType();
}
