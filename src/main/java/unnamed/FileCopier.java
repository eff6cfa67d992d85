/*
 * Moves bytes between local files, content URIs and streams. The copies share one 8192-byte loop
 * in pipe, and the reads share a counting loop in readBytes(InputStream), to which the file and
 * URI versions hand their stream. Every stream is opened in try-with-resources, so it is closed
 * even when a copy or read throws. A URI that cannot be opened becomes a FileNotFoundException
 * carrying the URI's text. deleteRecursive empties a folder depth-first before deleting it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies, reads and writes files and content URIs. Reads take a byte limit and fail with an
 * IOException when the source is longer.
 */
public final class FileCopier {

    private static final int BUFFER_SIZE = 8192;

    private FileCopier() {
    }

    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            writeStream(in, target);
        }
    }

    public static void copy(Context context, Uri source, File target) throws IOException {
        try (InputStream in = openInputStream(context, source)) {
            // openInputStream answers null instead of throwing, so the null is turned into an
            // exception here; try-with-resources does not try to close a null resource.
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(source));
            }
            writeStream(in, target);
        }
    }

    public static void copy(Context context, File source, Uri target) throws IOException {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(target)) {
            // openOutputStream can give null; the input stream opened alongside it is still closed
            // when this throws.
            if (out == null) {
                throw new FileNotFoundException(String.valueOf(target));
            }
            pipe(in, out);
        }
    }

    /**
     * Opens a content, file or resource URI; null when it cannot be opened.
     */
    public static InputStream openInputStream(Context context, Uri uri) {
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException | SecurityException e) {
            return null;
        }
    }

    public static byte[] readBytes(InputStream in, long maxBytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            total += read;
            // The limit is checked before the chunk is kept. For example, with maxBytes 10000 and
            // a 12000-byte source, the first 8192 bytes pass and the next read brings the total to
            // 12000, which throws. A source of exactly maxBytes bytes passes.
            if (total > maxBytes) {
                throw new IOException("Input longer than " + maxBytes + " bytes");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static byte[] readBytes(File file, long maxBytes) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readBytes(in, maxBytes);
        }
    }

    public static byte[] readUri(Context context, Uri uri, long maxBytes) throws IOException {
        try (InputStream in = openInputStream(context, uri)) {
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            return readBytes(in, maxBytes);
        }
    }

    public static void writeBytes(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns false when anything stays.
     */
    public static boolean deleteRecursive(File file) {
        boolean ok = true;
        // listFiles gives null when a folder cannot be listed; then only the folder itself is
        // deleted, which fails while it still holds files.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // The non-short-circuit &= tries every child even after one has failed.
                ok &= deleteRecursive(child);
            }
        }
        // delete comes before the && so the folder is still tried when a child stayed.
        return file.delete() && ok;
    }

    private static void writeStream(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            pipe(in, out);
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
