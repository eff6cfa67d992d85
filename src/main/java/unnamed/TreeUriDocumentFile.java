/*
 * Wraps one document URI from a tree granted through the storage access framework. Each property
 * is read fresh from the provider by a one-column query through queryString or queryLong, which
 * give null or 0 when the query throws, finds no row or meets a null cell. listFiles and
 * createDirectory build children that point back to this object, so getParentFile walks up only
 * through objects built that way. The public constructor starts a root with no parent.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.util.ArrayList;

/** A document inside a tree picked through the storage access framework. */
public class TreeUriDocumentFile extends DocumentFile {

    private final DocumentFile parent;
    private final Context context;
    /**
     * Not final because renameTo swaps in the URI the provider returns.
     */
    private Uri uri;

    public TreeUriDocumentFile(Context context, Uri uri) {
        this(null, context, uri);
    }

    TreeUriDocumentFile(DocumentFile parent, Context context, Uri uri) {
        this.parent = parent;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        try {
            Uri result = DocumentsContract.createDocument(context.getContentResolver(), uri,
                    DocumentsContract.Document.MIME_TYPE_DIR, displayName);
            // A provider that creates nothing returns null, and an exception also ends in null.
            return result != null ? new TreeUriDocumentFile(this, context, result) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public DocumentFile getParentFile() {
        return parent;
    }

    @Override
    public boolean canRead() {
        // Without read permission nothing can be read, and a document without a type is not one.
        if (context.checkCallingOrSelfUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return !TextUtils.isEmpty(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public boolean canWrite() {
        if (context.checkCallingOrSelfUriPermission(uri, android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // A failed query reads as 0, so no flag is set and the checks below end in false.
        int flags = (int) queryLong(DocumentsContract.Document.COLUMN_FLAGS);
        // A deletable document counts as writable whatever its type; otherwise a directory needs
        // create support and a file needs write support.
        if ((flags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0) {
            return true;
        }
        if (DocumentsContract.Document.MIME_TYPE_DIR.equals(type)) {
            return (flags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0;
        }
        return (flags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    @Override
    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean isDirectory() {
        // A failed query gives null, which matches no MIME type, so the document then counts as
        // not a directory.
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public long lastModified() {
        // Here and in length, 0 comes back alike for a zero value, a null column and a failed
        // query.
        return queryLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
    }

    @Override
    public long length() {
        return queryLong(DocumentsContract.Document.COLUMN_SIZE);
    }

    @Override
    public DocumentFile[] listFiles() {
        ContentResolver resolver = context.getContentResolver();
        // Children are listed under this document's ID in the same tree, and each child row's ID
        // is turned back into a tree document URI.
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentFile> results = new ArrayList<>();
        Cursor c = null;
        try {
            c = resolver.query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            // An exception during the listing stops the loop and returns the children read so far,
            // possibly none.
            while (c != null && c.moveToNext()) {
                Uri child = DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0));
                results.add(new TreeUriDocumentFile(this, context, child));
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) c.close();
        }
        return results.toArray(new DocumentFile[0]);
    }

    @Override
    public boolean renameTo(String displayName) {
        try {
            Uri result = DocumentsContract.renameDocument(context.getContentResolver(), uri, displayName);
            if (result != null) {
                // Later queries need the URI the provider returns; null or an exception leaves the
                // old URI and returns false.
                uri = result;
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private String queryString(String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    private long queryLong(String column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getLong(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) c.close();
        }
        return 0;
    }
}
