/*
 * Carries the crop screen's result between activities as a Parcelable: writeToParcel flattens the
 * three fields, and CREATOR rebuilds a CropResult through the Parcel constructor, which reads them
 * back in the same order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the image crop screen (request code 203) hands back under "CROP_IMAGE_EXTRA_RESULT": the
 * picture picked, the cropped picture written out, and the error when cropping failed.
 */
public class CropResult implements Parcelable {
    public final Uri originalUri;
    public final Uri uri;
    public final Exception error;

    public CropResult(Uri originalUri, Uri uri, Exception error) {
        this.originalUri = originalUri;
        this.uri = uri;
        this.error = error;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (original uri, cropped
     * uri, error); changing one order without the other misreads the parcel.
     */
    protected CropResult(Parcel in) {
        this.originalUri = in.readParcelable(Uri.class.getClassLoader());
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.error = (Exception) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.originalUri, flags);
        dest.writeParcelable(this.uri, flags);
        // A null error, as on a successful crop, is written and read back as null.
        dest.writeSerializable(this.error);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
        @Override
        public CropResult createFromParcel(Parcel in) {
            return new CropResult(in);
        }

        @Override
        public CropResult[] newArray(int size) {
            return new CropResult[size];
        }
    };
}
