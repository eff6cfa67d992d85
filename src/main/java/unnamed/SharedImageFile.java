/*
 * Describes one image to share. It builds three fixed storage paths from the name and a folder
 * chosen from the band settings, and it encodes a Bitmap with an encoder picked by band model. It
 * then writes a prefix plus the encoded bytes to a file in the app cache. Asking for either cache
 * file also records its content Uri, in cacheUri or fileUri. Across a Parcel it carries the name,
 * the three paths and both Uris.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.model.UserPreferences;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SharedImageFile implements Parcelable {
    public static final Creator<SharedImageFile> CREATOR = new ModelParcelCreator(0);
    public final String basePath;
    /**
     * These initialized final fields are set before each constructor body runs, so the path
     * builders below can already read them. They are not parcelled, and the Parcel constructor
     * sets them the same way.
     */
    public final String baseExtension = CommonHelper.decodeBase64Segment("");
    /**
     * Not parcelled, so a copy read from a Parcel leaves this field null.
     */
    public String creationTime;
    public final String extension = CommonHelper.decodeBase64Segment("");
    public final String filePath;
    public Uri fileUri;
    public Uri cacheUri;
    public final String folder = CommonHelper.decodeBase64Segment("");
    public final String hiddenPath;
    public final String name;

    public SharedImageFile(Context context, String value) {
        this.name = value;
        // Decimal milliseconds as text; it is used only by getTimestampedCacheFile.
        this.creationTime = "" + System.currentTimeMillis();
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        StringBuilder sb = new StringBuilder();
        sb.append(AppConstants.getSdkBaseString());
        sb.append(CommonHelper.decodeBase64Segment(""));
        sb.append("/");
        sb.append(getFolderName(userPreferences));
        sb.append("/");
        sb.append(value);
        sb.append("/");
        sb.append(CommonHelper.decodeBase64Segment(""));
        sb.append(".");
        sb.append(extension);
        // The layout is <sdk base><segment>/<folder>/<name>/<segment>.<extension>; the three paths
        // differ only after the name.
        this.filePath = sb.toString();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(AppConstants.getSdkBaseString());
        sb2.append(CommonHelper.decodeBase64Segment(""));
        sb2.append("/");
        sb2.append(getFolderName(userPreferences));
        sb2.append("/");
        sb2.append(value);
        sb2.append("/.");
        sb2.append(extension);
        // hiddenPath ends in "/." plus extension, a file name starting with a dot; basePath ends
        // in "/base." plus baseExtension.
        this.hiddenPath = sb2.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(AppConstants.getSdkBaseString());
        sb3.append(CommonHelper.decodeBase64Segment(""));
        sb3.append("/");
        sb3.append(getFolderName(userPreferences));
        sb3.append("/");
        sb3.append(value);
        sb3.append("/base.");
        sb3.append(baseExtension);
        this.basePath = sb3.toString();
    }

    /**
     * Compatible sources are checked first, so a setting matching both gets the first folder. Any
     * other band gets an empty name, which leaves the path segment between two slashes empty.
     */
    public static String getFolderName(UserPreferences userPreferences) {
        if (userPreferences.isCompatibleBandSource()) {
            return CommonHelper.decodeBase64Segment("");
        }
        if (userPreferences.isBandModelFive()) {
            return CommonHelper.decodeBase64Segment("");
        }
        return "";
    }

    /**
     * The prefix goes first, then the encoded image. For example, a 4-byte prefix and 100 encoded
     * bytes give 104 bytes, with the image starting at index 4. Any Exception, such as a null
     * prefix, returns false.
     */
    public final boolean saveBitmap(Context context, byte[] prefix, Bitmap imageBitmap) {
        byte[] combinedBytes;

        try {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // Group B is checked before model five, so a setting matching both uses the Group B
            // encoder.
            if (userPreferences.isBandSourceGroupB()) {
                GroupBBitmapEncoder encoder = new GroupBBitmapEncoder();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                encoder.encode(imageBitmap, baos);
                byte[] imageBytes = baos.toByteArray();
                combinedBytes = new byte[prefix.length + imageBytes.length];
                int bytesWritten = 0;
                for (int index = 0; index < prefix.length; index++) {
                    combinedBytes[index] = prefix[index];
                    bytesWritten++;
                }
                for (int index = 0; index < imageBytes.length; index++) {
                    combinedBytes[bytesWritten + index] = imageBytes[index];
                }
            } else if (userPreferences.isBandModelFive()) {
                BandFiveBitmapEncoder encoder = new BandFiveBitmapEncoder();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                encoder.encode(imageBitmap, baos);
                byte[] imageBytes = baos.toByteArray();
                combinedBytes = new byte[prefix.length + imageBytes.length];
                int bytesWritten = 0;
                for (int index = 0; index < prefix.length; index++) {
                    combinedBytes[index] = prefix[index];
                    bytesWritten++;
                }
                for (int index = 0; index < imageBytes.length; index++) {
                    combinedBytes[bytesWritten + index] = imageBytes[index];
                }
            } else {
                BitmapEncoder encoder = new BitmapEncoder();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                encoder.encode(imageBitmap, baos);
                byte[] imageBytes = baos.toByteArray();
                combinedBytes = new byte[prefix.length + imageBytes.length];
                int bytesWritten = 0;
                for (int index = 0; index < prefix.length; index++) {
                    combinedBytes[index] = prefix[index];
                    bytesWritten++;
                }
                for (int index = 0; index < imageBytes.length; index++) {
                    combinedBytes[bytesWritten + index] = imageBytes[index];
                }
            }
            // The target is always getCacheFile, which also sets cacheUri along the way.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(getCacheFile(context)));
            bos.write(combinedBytes);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The name is the folder, an underscore, the name, a dot and baseExtension, so one name always
     * maps to one file, and a new save overwrites it.
     */
    public final File getCacheFile(Context context) {
        File cacheDir = context.getCacheDir();
        File targetFile = new File(cacheDir, folder + "_" + name + "." + baseExtension);
        cacheUri = GenericFileProvider.getUriForFile(context, targetFile);
        return targetFile;
    }

    /**
     * Adds creationTime and uses extension, so objects created at different milliseconds get
     * separate files; this sets fileUri.
     */
    public final File getTimestampedCacheFile(Context context) {
        File cacheDir = context.getCacheDir();
        File annotatedFile = new File(cacheDir, folder + "_" + name + "_" + creationTime + "." + extension);
        fileUri = GenericFileProvider.getUriForFile(context, annotatedFile);
        return annotatedFile;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.filePath);
        dest.writeString(this.hiddenPath);
        dest.writeString(this.basePath);
        dest.writeParcelable(this.fileUri, 0);
        dest.writeParcelable(this.cacheUri, 0);
    }

    /**
     * Reads in writeToParcel's order; Uri's class loader lets readParcelable rebuild the Uris,
     * either of which may be null.
     */
    public SharedImageFile(Parcel in) {
        this.name = in.readString();
        this.filePath = in.readString();
        this.hiddenPath = in.readString();
        this.basePath = in.readString();
        this.fileUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.cacheUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
    }
}
