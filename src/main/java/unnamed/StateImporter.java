/*
 * Opens the file as a zip stream and walks its entries in the zip's order, copying each non-folder
 * entry fully into its own byte array before moving on. The stream is closed when parse returns or
 * throws, and read errors surface as IOException.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a GPS zip file into its parts, each entry's bytes in the zip's order (folders skipped),
 * for CvState.saveItems to send one by one.
 */
public final class StateImporter {
    public final BLEManager manager;
    public final File file;

    public StateImporter(BLEManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    public ArrayList<byte[]> parse() throws IOException {
        ArrayList<byte[]> items = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(this.file))) {
            ZipEntry entry;
            // One buffer serves every entry, since each entry's bytes are copied out before the
            // next entry is opened.
            byte[] buffer = new byte[4096];
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                int read;
                // Returns -1 at the end of the current entry, not of the whole zip.
                while ((read = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // An empty entry still adds a zero-length array.
                items.add(out.toByteArray());
            }
        }
        return items;
    }
}
