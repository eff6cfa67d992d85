package com.mc.miband1;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's file provider (authority: package name + ".fileprovider"), which hands files of the
 * app to other apps as content:// uris. The uris it gave out are remembered, so getFilePath can
 * find their file again.
 */
public class GenericFileProvider extends FileProvider {
    public static final String AUTHORITY_SUFFIX = ".fileprovider";

    private static final Map<Uri, File> issued = new ConcurrentHashMap<>();

    public static Uri getUriForFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        issued.put(uri, file);
        return uri;
    }

    /**
     * A content:// uri for a storage file: a plain file goes through this provider, a document of
     * the storage access framework already has one.
     */
    public static Uri getUriForFile(Context context, unnamed.LogFile file) {
        Uri uri = file.getUri();
        if ("file".equals(uri.getScheme())) {
            return getUriForFile(context, new File(uri.getPath()));
        }
        return uri;
    }

    /**
     * The path of the file behind a uri this provider gave out, or of a file:// uri; otherwise
     * the uri's own path.
     */
    public static String getFilePath(Uri uri) {
        File file = issued.get(uri);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return uri.getPath();
    }
}
