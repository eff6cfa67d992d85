package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads one decrypted account file of the offline sign-in into its device list. */
public final class ZipReader {

    private ZipReader() {
    }

    public static OfflineAuthResult read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return ZipExtractor.parse(text);
    }
}
