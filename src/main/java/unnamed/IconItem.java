package unnamed;

/** An icon found by the icons gallery search: the address of its image and the image's file type. */
public final class IconItem {
    public final String image;
    public final String imageType;

    public IconItem(String image, String imageType) {
        this.image = image;
        this.imageType = imageType;
    }

    public String getImage() {
        return image;
    }
}
