package unnamed;

/**
 * Holds the new-version banner of the main activity, for the task that shows its update dialog.
 */
public final class BannerHolder {
    public final NewAppVersionBanner banner;

    public BannerHolder(NewAppVersionBanner banner) {
        this.banner = banner;
    }
}
