package unnamed;

public class ModelCopy extends BaseRequest {

    public static ModelCopy of(ModelSource source) {
        // with() must return a ModelCopy, or the cast throws.
        ModelCopy copy = new ModelCopy();
        return (ModelCopy) copy.with(source);
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another ModelCopy can be equal; the base comparison decides after that.
        if (!(obj instanceof ModelCopy)) {
            return false;
        }
        return super.equals(obj);
    }
}
