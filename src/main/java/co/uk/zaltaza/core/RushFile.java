package co.uk.zaltaza.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stored object whose content lives in a file of its own: the file is named after the object's
 * id with the subclass's extension, in the directory given at construction.
 */
public abstract class RushFile extends RushObject {
    private String directory;

    public RushFile() {
    }

    public RushFile(String directory) {
        this.directory = directory;
    }

    /** The file extension, without the dot. */
    public abstract String fileExtension();

    public String filePath() {
        return directory + File.separator + getId() + "." + fileExtension();
    }

    /** The file's content; null when the file does not exist yet. */
    public InputStream readFormFile() throws IOException {
        File file = new File(filePath());
        return file.exists() ? new FileInputStream(file) : null;
    }

    /** Replaces the file's content with bytes, creating the directory when needed. */
    public void writeToFile(byte[] bytes) throws IOException {
        File file = new File(filePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
