package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The band feature (channel 6) that starts and stops the watch's FTP server for
 * FtpConnectionManager, its listener while connecting. The tree gives no layout of the watch's
 * answer that carries the server address: no address is handed on (the listener's ftpUrl stays
 * null), so the connect ends with its "FTP server timeout".
 */
public class FtpChannel extends BandCommand2 {

    /** The connection waiting for the server address, or null. */
    public volatile FtpConnectionManager listener;

    public FtpChannel(BLEManager bleManager) {
        super(bleManager);
    }
}
