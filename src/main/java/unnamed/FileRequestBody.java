package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.logging.Logger;

/**
 * Request body that streams a file. The file is opened anew on every write, so the body can be
 * written more than once.
 */
public final class FileRequestBody extends z46 {
    public final MediaType2 contentType;
    public final File file;

    public FileRequestBody(MediaType2 contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public final long a() {
        // File.length returns 0 for a missing file, so a missing file reports a length of 0.
        return this.file.length();
    }

    @Override
    public final MediaType2 b() {
        return this.contentType;
    }

    @Override
    public final void d(c50 sink) {
        try {
            Logger logger = dc5.a;
            cx2 source = new cx2(new FileInputStream(this.file), tl7.d);
            try {
                sink.z0(source);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // close the source, keeping e as the primary failure
                    j18.d(source, e);
                }
            }
            source.close();
        } catch (Throwable e) {
            // sneakyThrow rethrows checked exceptions such as IOException unchanged, even though d
            // declares none.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
