// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), whose served versions lack these classes (play-services-ads-api is not served): a plain stand-in with no ad service, so every ad fails to load.
package com.google.android.gms.ads;

/** The size of a banner, in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
