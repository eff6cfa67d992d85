/*
 * Static wrappers over android.system.Os to close, duplicate and reposition a file descriptor,
 * passing failures up as ErrnoException.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptors {
    public static void close(FileDescriptor fd) throws ErrnoException {
        Os.close(fd);
    }
    public static FileDescriptor duplicate(FileDescriptor fd) throws ErrnoException {
        return Os.dup(fd);
    }
    /**
     * Returns the resulting offset; whence takes the standard lseek origin values.
     */
    public static long seek(FileDescriptor fd, long off, int whence) throws ErrnoException {
        return Os.lseek(fd, off, whence);
    }
}
