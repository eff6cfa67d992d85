package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A passive-mode FTP client for the watch's file server. The session is set up in steps:
 * initialize (listing parsers), applySettings (ask for UTF-8 names), connect (greeting and
 * login), then finishSetup (feature probe, UTF-8 names, binary type). Every exchange on
 * the control channel holds lock; transferInputStream is the stream of a running listing.
 */
public final class FtpClient {
    public final Object lock = new Object();
    public final Object transferLock = new Object();
    public volatile boolean connected;
    public volatile boolean authenticated;
    public FtpControlChannel communication;
    public Thread backgroundThread;
    public volatile InputStream transferInputStream;
    public boolean mlsdSupported;
    public ListParser lastListParser;
    public final ArrayList listParsers = new ArrayList();
    /** Opens the sockets of the session; replaced to route them through a given network. */
    public FtpTransfer connector = new KeepAliveSocketFactory();
    /** Whether finishSetup asks the server for UTF-8 file names. */
    public boolean utf8Requested;
    /** When the server last replied, in ms. */
    public long lastReplyTime;
    private String host;
    private String encoding = "ISO-8859-1";

    /** Registers the directory listing parsers and forgets what an earlier session learned. */
    public void initialize() {
        synchronized (lock) {
            listParsers.clear();
            listParsers.add(new UnixListParser());
            lastListParser = null;
            mlsdSupported = false;
            encoding = "ISO-8859-1";
        }
    }

    public void applySettings() {
        synchronized (lock) {
            utf8Requested = true;
        }
    }

    /**
     * Opens the control connection, reads the greeting and logs in. The watch server's login is
     * not in this build: after the greeting connect closes the socket and throws, sending nothing.
     */
    public void connect(String host, int port) throws IOException, FtpException {
        synchronized (lock) {
            if (connected) {
                throw new IllegalStateException("Client already connected");
            }
            Socket socket = connector.openPassiveSocket(port, host);
            try {
                communication = new FtpControlChannel(socket, "UTF-8");
                FtpReply greeting = readReply();
                if (!greeting.isSuccess()) {
                    throw new FtpException(greeting);
                }
                throw new IOException("FTP login not in this build");
            } catch (IOException | FtpException | RuntimeException e) {
                connected = false;
                communication = null;
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                throw e;
            }
        }
    }

    /** Asks which features the server has (machine listings, UTF-8 names) and selects binary transfers. */
    public void finishSetup() throws FtpException {
        synchronized (lock) {
            checkReady();
            FtpReply features = exchange("FEAT");
            boolean utf8 = false;
            if (features.isSuccess()) {
                for (String line : features.lines) {
                    String feature = line.trim().toUpperCase(Locale.ROOT);
                    if (feature.startsWith("MLSD") || feature.startsWith("MLST")) {
                        mlsdSupported = true;
                    } else if (feature.startsWith("UTF8")) {
                        utf8 = true;
                    }
                }
            }
            if (utf8Requested && utf8 && exchange("OPTS UTF8 ON").isSuccess()) {
                encoding = "UTF-8";
            }
            FtpReply type = exchange("TYPE I");
            if (!type.isSuccess()) {
                throw new FtpException(type);
            }
        }
    }

    /** The charset of file names in listings. */
    public String getEncoding() {
        return encoding;
    }

    /** Notes that the server answered; called after each reply read on the control channel. */
    public void afterReply() {
        lastReplyTime = System.currentTimeMillis();
    }

    public void changeDirectory(String path) throws FtpException {
        synchronized (lock) {
            checkReady();
            FtpReply reply = exchange("CWD " + path);
            if (!reply.isSuccess()) {
                throw new FtpException(reply);
            }
        }
    }

    /** Asks the server for a passive data port (PASV) for the next transfer command. */
    public FtpDataChannel openDataChannel() throws FtpException, ExporterException {
        synchronized (lock) {
            checkReady();
            FtpReply reply = exchange("PASV");
            if (!reply.isSuccess()) {
                throw new FtpException(reply);
            }
            String text = String.join(" ", reply.lines);
            int open = text.indexOf('(');
            int close = text.indexOf(')', open + 1);
            if (open < 0 || close < 0) {
                throw new ExporterException();
            }
            String[] parts = text.substring(open + 1, close).split(",");
            if (parts.length != 6) {
                throw new ExporterException();
            }
            try {
                String suggested = parts[0].trim() + "." + parts[1].trim() + "." + parts[2].trim() + "." + parts[3].trim();
                int port = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
                return new FtpDataChannel(connector, connector.useSuggestedAddress ? suggested : host, port);
            } catch (NumberFormatException e) {
                throw new ExporterException();
            }
        }
    }

    /** Copies the remote file into out (RETR). */
    public void download(String name, OutputStream out) throws FtpException, FtpTransferException, ExporterException {
        synchronized (lock) {
            FtpDataChannel channel = openDataChannel();
            FtpReply start = exchange("RETR " + name);
            if (start.code != 150 && start.code != 125) {
                channel.dispose();
                throw new FtpException(start);
            }
            try (Socket socket = channel.openSocket(); InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new FtpTransferException("I/O error in data transfer", e);
            } finally {
                channel.dispose();
            }
            FtpReply end = readReply();
            if (end.code != 226) {
                throw new FtpException(end);
            }
        }
    }

    /** Stores in as the remote file name (STOR); listener, when given, gets the bytes sent as they go. */
    public void upload(String name, InputStream in, GpxRouteTask listener) throws IOException, FtpException, FtpTransferException, ExporterException {
        synchronized (lock) {
            FtpDataChannel channel = openDataChannel();
            FtpReply start = exchange("STOR " + name);
            if (start.code != 150 && start.code != 125) {
                channel.dispose();
                throw new FtpException(start);
            }
            try (Socket socket = channel.openSocket(); OutputStream out = socket.getOutputStream()) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    if (listener != null) {
                        listener.addProgress(n);
                    }
                }
                out.flush();
            } catch (IOException e) {
                throw new FtpTransferException("I/O error in data transfer", e);
            } finally {
                channel.dispose();
            }
            FtpReply end = readReply();
            if (end.code != 226) {
                throw new FtpException(end);
            }
        }
    }

    /** Ends the session (QUIT) and closes the control connection; errors on the way are ignored. */
    public void close() {
        synchronized (lock) {
            FtpControlChannel channel = communication;
            if (channel != null) {
                try {
                    channel.sendCommand("QUIT");
                    channel.readReply();
                } catch (UncheckedIOException ignored) {
                }
                try {
                    channel.connection.close();
                } catch (IOException ignored) {
                }
            }
            communication = null;
            connected = false;
            authenticated = false;
        }
    }

    private void checkReady() {
        if (!connected) {
            throw new IllegalStateException("Client not connected");
        } else if (!authenticated) {
            throw new IllegalStateException("Client not authenticated");
        }
    }

    private FtpReply exchange(String command) {
        communication.sendCommand(command);
        return readReply();
    }

    private FtpReply readReply() {
        FtpReply reply = communication.readReply();
        afterReply();
        return reply;
    }
}
