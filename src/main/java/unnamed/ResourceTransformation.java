package unnamed;

/** Turns one decoded resource into another (for example a bitmap into encoded bytes). */
public interface ResourceTransformation {
    ImageResource transcode(ImageResource resource, DecodeOptions options);
}
