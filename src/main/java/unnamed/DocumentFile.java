/*
 * Abstract view of a file or directory in storage reached through a document URI, with tree-URI
 * construction and name lookup built on listFiles.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

public abstract class DocumentFile {

    public static TreeUriDocumentFile fromTreeUri(Context context, Uri treeUri) {
        // Builds the document URI of the tree's root from the tree URI and its tree document id,
        // so the result is the top directory of the granted tree.
        return new TreeUriDocumentFile(context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri)));
    }

    public abstract DocumentFile createDirectory(String displayName);

    public abstract DocumentFile getParentFile();

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public abstract String getName();

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract long lastModified();

    public abstract long length();

    public abstract DocumentFile[] listFiles();

    public abstract boolean renameTo(String displayName);

    /**
     * Returns the first listed file whose name equals the given display name, or null if none does.
     */
    public final DocumentFile findFile(String displayName) {
        final DocumentFile[] files = listFiles();
        for (DocumentFile doc : files) {
            // Comparison is case-sensitive and follows listFiles order; a null displayName throws
            // NullPointerException.
            if (displayName.equals(doc.getName())) {
                return doc;
            }
        }
        return null;
    }
}
