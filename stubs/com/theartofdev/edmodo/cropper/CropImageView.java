// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no registry this build reaches serves: only the members the app calls.
package com.theartofdev.edmodo.cropper;

/** The cropping view; here only its option enums. */
public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
