package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.Objects;

/**
 * One watchface the user has or can get. type tells where it comes from: 0 and 2 are downloaded
 * from fileUrl, 3 is a file the user installed (newCustom). Two watchfaces are equal when their ids
 * are. Its files are kept in the app's files folder as "wf_" + id. Addresses from the store may be
 * relative to baseUrl until they are resolved.
 */
public class Watchface implements Parcelable {

    public static final int TYPE_CUSTOM = 3;

    public static final Parcelable.Creator<Watchface> CREATOR = new Parcelable.Creator<Watchface>() {
        @Override
        public Watchface createFromParcel(Parcel in) {
            return new Watchface(in);
        }

        @Override
        public Watchface[] newArray(int size) {
            return new Watchface[size];
        }
    };

    private int type;
    private String id;
    private String imageUrl;
    private String fileUrl;
    private String imageLocalPath;
    private String fileLocalPath;
    private String baseUrl;
    private String name;
    private String source;
    private String author;
    private String language;
    private String uploaded;
    public long added;
    private transient byte[] data;
    private transient boolean downloadStarted;

    public Watchface(int type, String id, String imageUrl, String fileUrl) {
        this.type = type;
        this.id = id;
        this.imageUrl = imageUrl;
        this.fileUrl = fileUrl;
    }

    protected Watchface(Parcel in) {
        type = in.readInt();
        id = in.readString();
        imageUrl = in.readString();
        fileUrl = in.readString();
        imageLocalPath = in.readString();
        fileLocalPath = in.readString();
        baseUrl = in.readString();
        name = in.readString();
        source = in.readString();
        author = in.readString();
        language = in.readString();
        uploaded = in.readString();
        added = in.readLong();
    }

    /**
     * A new installed-from-file watchface with an id of its own.
     */
    public static Watchface newCustom() {
        return new Watchface(TYPE_CUSTOM, "custom_" + System.currentTimeMillis(), null, null);
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * The address of the preview picture.
     */
    public String getPreview() {
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * True while the picture address is relative and has to be resolved into a full one.
     */
    public boolean needsImageUrlResolution() {
        return isRelative(imageUrl);
    }

    /**
     * True while the file address is relative and has to be resolved into a full one.
     */
    public boolean needsFileUrlResolution() {
        return isRelative(fileUrl);
    }

    private static boolean isRelative(String url) {
        return !TextUtils.isEmpty(url) && !url.contains("://");
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * True for a watchface that has a download address, so the actions on its store entry apply.
     */
    public boolean hasExtraAction() {
        return !TextUtils.isEmpty(fileUrl);
    }

    public boolean isDownloadStarted() {
        return downloadStarted;
    }

    public void markDownloadStarted() {
        this.downloadStarted = true;
    }

    public File getFile(Context context) {
        return new File(context.getFilesDir(), "wf_" + id + ".bin");
    }

    public File getPreviewFile(Context context) {
        return new File(context.getFilesDir(), "wf_" + id + ".png");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Watchface && Objects.equals(id, ((Watchface) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeString(fileUrl);
        dest.writeString(imageLocalPath);
        dest.writeString(fileLocalPath);
        dest.writeString(baseUrl);
        dest.writeString(name);
        dest.writeString(source);
        dest.writeString(author);
        dest.writeString(language);
        dest.writeString(uploaded);
        dest.writeLong(added);
    }
}
