package unnamed;

public class ModelCopy extends com.bumptech.glide.request.RequestOptions {

    public static ModelCopy of(com.bumptech.glide.request.BaseRequestOptions<?> source) {
        // apply() returns this same ModelCopy, with the source's options copied in.
        ModelCopy copy = new ModelCopy();
        return (ModelCopy) copy.apply(source);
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
