/*
 * Callback contract: write a raw object to an output file under decode options, returning a
 * boolean.
 */
package unnamed;

import java.io.File;

public interface FileWriteCallback {
    boolean write(Object rawFile, File outputFile, DecodeOptions options);
}
