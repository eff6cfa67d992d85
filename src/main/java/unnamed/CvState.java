package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * One transfer of a file (firmware, watch face, picture) to the band, and the band's answers to it.
 * The band's file transfer protocol is not in this build: a transfer is never supported, start
 * sends nothing and refuses, and the transfer ends at once (its callback runs).
 */
public class CvState {
    public final BLEManager manager;
    public final byte[] data;
    public final boolean force;
    public final boolean resume;
    public final boolean background;
    public final FileType fileType;
    /** Runs when the transfer ends. */
    public Runnable callback;

    public CvState(BLEManager manager, byte[] data, boolean force, boolean resume, boolean background, FileType fileType) {
        this.manager = manager;
        this.data = data;
        this.force = force;
        this.resume = resume;
        this.background = background;
        this.fileType = fileType;
    }

    public static CvState create(BLEManager manager, byte[] data, boolean force, boolean resume, boolean background, FileType fileType) {
        return new CvState(manager, data, force, resume, background, fileType);
    }

    /** A check of a file before it is sent; its answer comes from isValid. */
    public static CvState validate(android.content.Context context, byte[] data, boolean force, FileType fileType) {
        return new CvState(null, data, force, false, false, fileType);
    }

    /** The file is one the band takes. The band's file formats are not in this build: never. */
    public boolean isValid(boolean strict) {
        return isSupported();
    }

    /** The band takes files sent in the large-file mode; that mode is not in this build. */
    public static boolean supportsLargeFiles(BLEManager manager) {
        return false;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /** The band can take this file: never in this build. */
    public boolean isSupported() {
        return false;
    }

    /** Starts the transfer; false: refused, nothing was sent. */
    public boolean start(boolean inBackground) {
        end();
        return false;
    }

    /** Starts the transfer for the service; false: refused, nothing was sent. */
    public boolean start(ServiceHolder service) {
        end();
        return false;
    }

    /** An answer of the band during the transfer; with no transfer running there is nothing to answer. */
    public void handle(DataItem item) {
    }

    /** The GPS file picked or downloaded on the firmware screen, where the band service reads it. */
    public static java.io.File getStateFile(android.content.Context context) {
        return FirmwareParser.getTargetFile(context);
    }

    /** The same file, with its folder made, for a transfer that reads it from there. */
    public static java.io.File getStateFileWritable(android.content.Context context) {
        java.io.File file = getStateFile(context);
        java.io.File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    /** Sends the whole file as one transfer; a refused transfer is an IOException. */
    public static void writeState(BLEManager manager, java.io.File file, Runnable callback) throws java.io.IOException {
        byte[] data = StreamReader.readBytes(new java.io.FileInputStream(file));
        CvState state = create(manager, data, false, false, true, FileType.UNKNOWN);
        state.setCallback(callback);
        if (!state.start(true)) {
            throw new java.io.IOException("transfer refused");
        }
    }

    /** Sends the parts of a file (StateImporter) one by one from index; a refused part is an IOException. */
    public static void saveItems(int index, BLEManager manager, java.util.ArrayList items) throws java.io.IOException {
        for (int i = index; i < items.size(); i++) {
            CvState state = create(manager, (byte[]) items.get(i), false, false, true, FileType.UNKNOWN);
            if (!state.start(true)) {
                throw new java.io.IOException("transfer refused at part " + i);
            }
        }
    }

    private void end() {
        Runnable done = callback;
        if (done != null) {
            done.run();
        }
    }
}
