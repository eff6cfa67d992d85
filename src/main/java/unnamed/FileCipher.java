package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Decrypts one file of an exported account archive (offline sign-in) into another file.
 */
public final class FileCipher {

    private FileCipher() {
    }

    /**
     * The cipher and key layout of those archives are not in this build, so nothing is decrypted:
     * the call fails and the caller reports the import as failed.
     */
    public static void decrypt(File source, File target, String key, String iv) throws IOException {
        throw new IOException("archive cipher not in this build: " + source.getName());
    }
}
