/*
 * Moves music from Android content URIs onto a connected device and reads back what the device
 * already holds, using either a BLE data sender or an FTP session. readSongInfo gathers title,
 * artist, album, size and file name for each URI. uploadFiles then sends each file through the BLE
 * sender and blocks until that file's callback fires. transferFiles instead names each upload by
 * its MD5 hash and writes a .mp3.json metadata file beside each .mp3, and listSongs pairs those
 * files back into Playlist entries. startUpload allows one upload at a time through the uploading
 * flag and a single-thread executor; the generation counter lets delayed timeout and disconnect
 * tasks skip when a newer upload has started.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.modelXHelper.SettingsHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicUploader {

    public static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        GSON = builder.create();
    }

    public final ScheduledThreadPoolExecutor scheduler;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set while an upload job is claimed or running: startUpload claims it with compareAndSet, and
     * the worker's finally block or the timeout task clears it.
     */
    public final AtomicBoolean uploading    = new AtomicBoolean(false);
    public final Context           context;
    public final BLEManager bleManager;

    /**
     * Incremented by every startUpload; delayed tasks capture the value when scheduled and do
     * nothing if it has changed by the time they run.
     */
    public volatile long generation;

    /**
     * Current FTP connection manager, or null; getConnection replaces it when it is no longer
     * connected and disconnect clears it.
     */
    public FtpConnectionManager session;

    public MusicUploader(Context context, BLEManager bleManager) {
        // One scheduler thread runs the delayed timeout and disconnect tasks; allowing the core
        // thread to time out lets it exit after 10 idle seconds instead of staying alive.
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.setKeepAliveTime(10, TimeUnit.SECONDS);
        scheduler.allowCoreThreadTimeOut(true);

        this.scheduler = scheduler;
        // Keeps the application context, so this long-lived object holds no reference to a
        // shorter-lived component's context.
        this.context = context.getApplicationContext();
        this.bleManager = bleManager;
    }

    public static void cancelSession(FtpConnectionManager session) {
        // Marks the session down first, then tears down the control connection and background
        // thread; each step swallows its own errors so a half-built client cannot stop the latches
        // below from being released.
        session.connected = false;

        FtpClient ftpClient = session.ftpClient;
        if (ftpClient != null) {
            try {
                if (ftpClient.communication != null) {
                    try {
                        ftpClient.communication.connection.close();
                    } catch (Exception ignored) {}
                    ftpClient.communication = null;
                }
                ftpClient.connected = false;
                if (ftpClient.backgroundThread != null) {
                    ftpClient.backgroundThread.interrupt();
                    ftpClient.backgroundThread = null;
                }
            } catch (Exception ignored2) {}
        }

        // Counting down every latch that exists wakes any thread blocked on one of the connection
        // phases, so a cancelled session cannot leave a waiter hanging.
        CountDownLatch[] latches = {
                session.hotspotLatch,
                session.networkLatch,
                session.ftpUrlLatch,
                session.handshakeLatch,
                session.tokenLatch,
                session.scanLatch,
                session.connectLatch
        };

        for (CountDownLatch latch: latches) {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public static void mkdirs(FtpClient ftpClient, String path, boolean fallback) throws FtpException {
        // Always starts from the root, so path is treated as absolute and segments resolve the
        // same way whatever the current directory was.
        ftpClient.changeDirectory("/");

        // For "/mnt/data/Downloads" the split gives "", "mnt", "data", "Downloads"; the empty
        // piece from the leading slash, and any from doubled slashes, is skipped.
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            if (segment.isEmpty()) {
                continue;
            }

            try {
                ftpClient.changeDirectory(segment);
            } catch (Exception e) {
                // Without fallback, the first missing segment ends the walk with the original
                // error and nothing is created; with fallback, the segment is created with MKD and
                // then entered.
                if (!fallback) {
                    throw e;
                }
                // Holds the client lock across the MKD send and its reply, the same pattern
                // listSongs uses for its commands.
                synchronized (ftpClient.lock) {
                    if (!ftpClient.connected) {
                        throw new IllegalStateException("Client not connected");
                    } else if (!ftpClient.authenticated) {
                        throw new IllegalStateException("Client not authenticated");
                    }

                    FtpControlChannel channel = ftpClient.communication;
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("MKD ");
                    stringBuffer.append(segment);
                    channel.sendCommand(stringBuffer.toString());
                    FtpReply reply = ftpClient.communication.readReply();
                    ftpClient.afterReply();
                    if (!reply.isSuccess()) {
                        throw new FtpException(reply);
                    }
                }
                ftpClient.changeDirectory(segment);
            }
        }
    }

    /**
     * Tries the path with a leading "/mnt/data" removed, then the full path, both without creating
     * anything; only when both fail and fallback is set does it create the shortened path.
     */
    public static void ensureDirectory(FtpClient ftpClient, String musicDir, boolean fallback) throws FtpException {
        String musicDirAlt = musicDir;

        if (musicDir.startsWith("/mnt/data")) {
            // "/mnt/data" is 9 characters, so "/mnt/data/Downloads/Music" becomes
            // "/Downloads/Music"; a path without that prefix is tried unchanged twice.
            musicDirAlt = musicDir.substring(9);
        }

        try {
            mkdirs(ftpClient, musicDirAlt, false);
            return;
        } catch (Exception e) {}

        try {
            mkdirs(ftpClient, musicDir, false);
        } catch (Exception e) {
            if (!fallback) {
                throw e;
            }
            mkdirs(ftpClient, musicDirAlt, true);
        }
    }

    public static ArrayList listSongs(FtpClient ftpClient) throws UnknownHostException, ParserException, FtpTransferException, FtpException, ExporterException {
        ArrayList<Playlist> list = new ArrayList<>();

        try {
            // Passing false means nothing is created: a missing list directory yields an empty
            // list rather than an error.
            ensureDirectory(ftpClient, "/mnt/data/Downloads/Music/list", false);
        } catch (Exception e) {
            return list;
        }

        HashSet<String> mp3Set = new HashSet<>();
        HashSet<String> jsonSet = new HashSet<>();
        FtpFile[] files;

        synchronized (ftpClient.lock) {
            if (!ftpClient.connected) {
                throw new IllegalStateException("Client not connected");
            } else if (!ftpClient.authenticated) {
                throw new IllegalStateException("Client not authenticated");
            }

            FtpControlChannel channel = ftpClient.communication;
            // Switches to ASCII type before the listing so the directory text arrives as lines.
            channel.sendCommand("TYPE A");
            FtpReply reply = ftpClient.communication.readReply();
            ftpClient.afterReply();
            if (!reply.isSuccess()) {
                throw new FtpException(reply);
            }

            // The data channel is prepared before the listing command is sent, and the socket is
            // taken from it only after the command is sent.
            FtpDataChannel dataChannel = ftpClient.openDataChannel();
            boolean useMlsd = ftpClient.mlsdSupported;
            String cmd = useMlsd ? "MLSD" : "LIST";
            ArrayList<String> lines = new ArrayList<>();

            ftpClient.communication.sendCommand(cmd);

            // The transfer replies are always read, whether the data transfer succeeded or not
            try {
                Socket socket;
                try {
                    socket = dataChannel.openSocket();
                } finally {
                    // The channel is disposed whether or not openSocket succeeded; the socket it
                    // returned stays open for reading.
                    dataChannel.dispose();
                }

                LineReader lineReader = null;

                // Empty synchronized blocks only wait until any thread currently holding
                // transferLock releases it; they protect nothing themselves.
                synchronized (ftpClient.transferLock) {}

                try {
                    ftpClient.transferInputStream = socket.getInputStream();
                    // MLSD output is read as UTF-8, while LIST output uses the client's configured
                    // encoding; blank lines are dropped.
                    lineReader = new LineReader(ftpClient.transferInputStream, useMlsd ? "UTF-8" : ftpClient.getEncoding());

                    String line;
                    while ((line = lineReader.readLine()) != null) {
                        if (line.length() > 0) {
                            lines.add(line);
                        }
                    }
                } catch (IOException e) {
                    synchronized (ftpClient.transferLock) {
                        throw new FtpTransferException("I/O error in data transfer", e);
                    }
                } finally {
                    if (lineReader != null) {
                        try {
                            lineReader.close();
                        } catch (Throwable e2) {}
                    }

                    try {
                        socket.close();
                    } catch (Throwable e2) {}

                    ftpClient.transferInputStream = null;

                    synchronized (ftpClient.transferLock) {}
                }
            } finally {
                // Runs even after a failed transfer so both server replies are consumed: first a
                // 150 or 125 preliminary reply, then 226 for a completed transfer; any other code
                // throws FtpException.
                FtpReply transferReply = ftpClient.communication.readReply();
                ftpClient.afterReply();
                if (transferReply.code != 150 && transferReply.code != 125) {
                    throw new FtpException(transferReply);
                }

                FtpReply completeReply = ftpClient.communication.readReply();
                if (completeReply.code != 226) {
                    throw new FtpException(completeReply);
                }
            }

            String[] lineArray = lines.toArray(new String[0]);

            if (useMlsd) {
                files = new MlsdListParser().parse(lineArray);
            } else {
                // The parser that last worked is tried first and forgotten if it fails; otherwise
                // each registered parser is tried in order and the first one that parses becomes
                // the new remembered parser.
                ListParser lastParser = ftpClient.lastListParser;
                if (lastParser != null) {
                    try {
                        files = lastParser.parse(lineArray);
                    } catch (ParserException e) {
                        ftpClient.lastListParser = null;
                        files = null;
                    }
                } else {
                    files = null;
                }

                if (files == null) {
                    for (ListParser parser : (ArrayList<ListParser>) ftpClient.listParsers) {
                        try {
                            files = parser.parse(lineArray);
                            ftpClient.lastListParser = parser;
                            break;
                        } catch (ParserException e) {}
                    }
                }
            }

            if (files == null) {
                // Reached when no parser could read the lines, including when the parser list is
                // empty.
                throw new ParserException();
            }
        }

        String file;

        for (FtpFile ftpFile: files) {
            file = ftpFile.name;
            // Only entries with a name, a type of 0 and a positive size are considered.
            if (file != null && ftpFile.type == 0 && ftpFile.size > 0L) {
                if (file.endsWith(".mp3.json")) {
                    // ".mp3.json" is 9 characters and ".mp3" is 4, so "abc.mp3.json" and "abc.mp3"
                    // both give the stem "abc".
                    jsonSet.add(file.substring(0, file.length() - 9));
                } else if (file.endsWith(".mp3")) {
                    mp3Set.add(file.substring(0, file.length() - 4));
                }
            }
        }

        // Keeps only stems that have both an .mp3 and its .mp3.json, so an audio file without
        // metadata, or metadata without audio, is not listed.
        mp3Set.retainAll(jsonSet);

        for (String stem: mp3Set) {
            String jsonName = stem + ".mp3.json";
            SongInfo songInfo = null;
            try {
                ByteArrayOutputStream boas = new ByteArrayOutputStream();
                ftpClient.download(jsonName, boas);
                // Any download or parse failure leaves songInfo null, and the song is then listed
                // with the stem as its name and empty artist and album.
                songInfo = GSON.fromJson(new String(boas.toByteArray(), StandardCharsets.UTF_8), SongInfo.class);
            } catch (Exception ignored) {}

            if (songInfo == null) {
                songInfo = new SongInfo();
            }

            String songName = songInfo.a;
            if (songName == null || songName.isEmpty()) {
                songName = stem;
            }

            String artist = songInfo.c;
            if (artist == null) {
                artist = "";
            }

            String album = songInfo.b;
            if (album == null) {
                album = "";
            }

            // The id is the stem's String.hashCode, so the same file name always maps to the same
            // id.
            list.add(new Playlist(stem.hashCode(), songName, artist, album, stem.concat(".mp3"), songInfo.d));
        }
        return list;
    }

    public static String sanitizeName(String name, String fallback) {
        // Replaces &, ?, #, %, =, CR and LF with spaces and trims; a null name becomes empty, and
        // an empty result takes the fallback.
        String result = name != null ? name.replaceAll("[&?#%=\r\n]", " ").trim() : "";
        if (result.isEmpty()) {
            result = fallback;
        }
        // Shortening repeats until the UTF-8 form is at most 31 bytes; if that leaves nothing, the
        // fallback is returned. With fallback " ", an empty artist comes back as " ".
        while (result.getBytes(StandardCharsets.UTF_8).length > 31) {
            result = StringUtils2.shorten(1, 0, result);
        }
        return result.isEmpty() ? fallback : result;
    }

    public final boolean isUploadSupported() {
        if (bleManager != null) {
            ChannelTable table = bleManager.channelTable;
            if (table != null) {
                // True only when the setting is on and the channel table reports module 13, the
                // module uploadFiles sends through.
                if (SettingsHelper.getBoolean("da792038-7d25-40ca-acd7-e2cc0a37e48e") && table.hasModule(13)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean metadataSupported;

    /**
     * A table reporting module 79 answers true at once; otherwise the result of one probe call to
     * getFileList is cached in metadataSupported and reused.
     */
    public final boolean hasMetadataSupport() {
        if (bleManager != null) {
            ChannelTable table = bleManager.channelTable;
            if (table != null) {
                if (table.hasModule(79)) {
                    return true;
                }

                if (metadataSupported == null) {
                    // Set to false before probing, so a probe that throws is cached as unsupported
                    // and not retried on later calls.
                    metadataSupported = false;
                    try {
                        BandPacketSender sender = getMetadataService();
                        if (sender != null && sender.getFileList() != null) {
                            metadataSupported = true;
                        }
                    } catch (Throwable ignored) {}
                }
                return metadataSupported;
            }
        }
        return false;
    }

    public final void disconnect() {
        // The field is cleared before the old session is disconnected; a second call finds null
        // and does nothing.
        FtpConnectionManager session = this.session;
        this.session = null;
        if (session != null) {
            session.disconnect();
        }
    }

    public final BandPacketSender getMetadataService() {
        BandCommand2 command = (bleManager != null && bleManager.channelTable != null) ? bleManager.channelTable.getModule(79) : null;
        return (command instanceof BandPacketSender) ? (BandPacketSender) command : null;
    }

    public final FtpClient getConnection() throws IOException, InterruptedException, FtpException {
        // A connected session is reused; a stale one is disconnected and a fresh manager is
        // created, whose connect() supplies the client.
        if (session != null) {
            if (session.isConnected()) {
                return session.ftpClient;
            }
            disconnect();
        }
        session = new FtpConnectionManager(this);
        return session.connect();
    }

    /**
     * Reads folders and songs through the metadata service and returns them as deduplicated songs
     * plus one MusicList per folder; returns null when the service is absent, when no folder
     * answers, or when anything throws.
     */
    public final FetchResult buildLibrary() {
        try {
            BandPacketSender service = getMetadataService();
            if (service != null) {
                broadcastState(3);

                ArrayList<FileEntry> entries = service.getFileList();
                if (entries != null) {
                    LinkedHashMap<Long, Playlist> playlistMap = new LinkedHashMap<>();
                    ArrayList<MusicList> musicLists = new ArrayList<>();

                    ArrayList<Long> rootFolders = new ArrayList<>();
                    for (FileEntry entry : entries) {
                        rootFolders.add(entry.id);
                    }

                    if (rootFolders.isEmpty()) {
                        // With no folder entries, folder id 0 is queried instead; its songs are
                        // collected, but no MusicList is added because no entry matches id 0.
                        rootFolders.add(0L);
                    }
                    boolean hasPlaylists = false;

                    for (long folderId : rootFolders) {
                        ArrayList<FileMeta> files = service.getFileEntries(folderId);
                        if (files == null) {
                            continue;
                        }
                        // Set once any folder returns a song list, even an empty one, so a result
                        // with no songs can still be returned.
                        hasPlaylists = true;

                        int[] songIds = new int[files.size()];
                        for (int i = 0; i < files.size(); i++) {
                            FileMeta file = files.get(i);
                            long hash = file.id;
                            String name = file.name;
                            String singer = file.artist;
                            String album = file.album;
                            // The cast keeps only the low 32 bits of the long id, and the same
                            // cast is used for the Playlist id so both refer to the same value.
                            songIds[i] = (int) hash;
                            // The LinkedHashMap keeps the first metadata seen for an id and the
                            // order songs first appear; a song in several folders is stored once
                            // but listed in each folder's ids.
                            if (!playlistMap.containsKey(hash)) {
                                if (name.isEmpty()) {
                                    // A song with an empty name is shown by its id, so id 42 is
                                    // shown as "42".
                                    name = String.valueOf(hash);
                                }
                                playlistMap.put(hash, new Playlist((int) hash, name, singer, album, "", 0));
                            }
                        }

                        for (FileEntry entry : entries) {
                            if (entry.id == folderId) {
                                musicLists.add(new MusicList((int) entry.id, entry.name, entry.flag1, entry.flag2, entry.flag4, songIds));
                                break;
                            }
                        }
                    }

                    if (hasPlaylists) {
                        return new FetchResult(new ArrayList<>(playlistMap.values()), musicLists);
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    public final SongInfo readSongInfo(Uri uri) throws IOException {
        SongInfo info = new SongInfo();
        ContentResolver resolver = context.getContentResolver();

        String displayName = null;
        long fileSize = 0;

        // Display name and size come from the content provider when it supplies them; a failed
        // query leaves null and 0 and is not fatal.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIdx >= 0) {
                    displayName = cursor.getString(nameIdx);
                }
                if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) {
                    fileSize = cursor.getLong(sizeIdx);
                }
            }
        } catch (Exception ignored) {}

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            info.a = retriever.extractMetadata(7); // Title
            info.c = retriever.extractMetadata(2); // Artist
            info.b = retriever.extractMetadata(1); // Album
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {}
        }

        if (info.a == null || info.a.trim().isEmpty()) {
            // Removes only the last extension: "song.mp3" gives "song", "a.b.mp3" gives "a.b", and
            // a name without a dot stays as it is. Without a display name the title becomes
            // "Music".
            info.a = (displayName != null) ? displayName.replaceFirst("\\.[^.]*$", "") : "Music";
        }
        if (info.c == null) {
            info.c = "";
        }
        if (info.b == null) {
            info.b = "";
        }

        // When the provider gave no positive size, the size is found by reading the whole stream
        // and counting bytes; a null stream leaves it at 0.
        if (fileSize <= 0) {
            try (InputStream is = resolver.openInputStream(uri)) {
                if (is != null) {
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        fileSize += n;
                    }
                }
            }
        }
        info.d = fileSize;
        // The file name sent with the upload is the display name, or the title plus ".mp3" when
        // the provider had none.
        info.e = (displayName != null) ? displayName : info.a + ".mp3";

        return info;
    }

    public final void startUpload(ArrayList<Uri> uris) {
        // Only one upload runs at a time: a second call while the flag is set gets an immediate
        // result broadcast with the third flag true and queues nothing.
        if (!uploading.compareAndSet(false, true)) {
            broadcastUploadResult(false, null, true, false);
            return;
        }
        try {
            // Bumping generation makes timeout and disconnect tasks scheduled for an earlier
            // upload do nothing when they fire.
            generation++;
            executor.execute(() -> {
                try {
                    uploadFiles(uris);
                } catch (Exception e) {
                    broadcastUploadResult(false, null, false, false);
                } finally {
                    uploading.set(false);
                }
            });
        } catch (Exception e) {
            // If the executor refuses the job, the flag is released here, because the worker's
            // finally block will never run.
            uploading.set(false);
            broadcastUploadResult(false, null, false, false);
        }
    }

    public final void scheduleTimeout() {
        // After 300000 ms (five minutes), if no newer upload has started and the flag is still
        // set, the flag is cleared and a failure is broadcast; compareAndSet keeps this from
        // broadcasting once the worker has already cleared the flag.
        long myGen = generation;
        try {
            scheduler.schedule(() -> {
                if (generation != myGen) {
                    return;
                }
                if (uploading.compareAndSet(true, false)) {
                    broadcastUploadResult(false, null, false, false);
                }
            }, 300000L, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {}
    }

    /**
     * Keeps the live session for a minute so a following transfer can reuse it, then closes it,
     * unless a newer transfer started or one is running.
     */
    public final void scheduleDisconnect() {
        long myGen = generation;
        try {
            scheduler.schedule(() -> {
                if (generation == myGen && !uploading.get()) {
                    disconnect();
                }
            }, 60000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // If the task cannot be scheduled, the session is closed at once rather than left open
            // with nothing to close it.
            disconnect();
        }
    }

    /**
     * Sends one result broadcast; startUpload passes the third flag as true only when another
     * upload was already running, and false for a failure.
     */
    public final void broadcastUploadResult(boolean fullSuccess, String list, boolean error, boolean error2) {
        Intent intent = CommonHelper.createIntent("188a1765-15f0-4203-a2ce-0e9a9fd74eda");
        intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", error2);
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", fullSuccess);
        intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", list);
        intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", error);
        CommonHelper.sendBroadcast(context, intent);
    }

    public final void broadcastSongList(List<Playlist> playlists, List<MusicList> reason) {
        Intent intent = CommonHelper.createIntent("faaf52ad-296f-43f5-9ccf-2c8ffa30795e");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                playlists.toArray(new Playlist[0]));
        intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc",
                reason != null);
        intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248",
                reason != null ? reason.toArray(new MusicList[0]) : new MusicList[0]);
        CommonHelper.sendBroadcast(context, intent);
    }

    /**
     * Within this file the percentage is 1 when an upload starts and 100 when it ends; values in
     * between come from the callbacks.
     */
    public final void broadcastProgress(int percentage) {
        Intent intent = ChartStyler.createIntent(4,
                "2c5195a2-8831-488b-9e9c-dd2a62285519",
                "485590f4-5ec0-43e2-bb66-ed3ccb00a971",
                "3a8749df-3c7f-4d9c-afa5-8529e21fcccc",
                percentage);
        CommonHelper.sendBroadcast(context, intent);
    }

    public final void broadcastState(int st) {
        Intent intent = CommonHelper.createIntent("2c5195a2-8831-488b-9e9c-dd2a62285519");
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", st);
        CommonHelper.sendBroadcast(context, intent);
    }

    public final void broadcastFileEvent(int eventStatus, String name, boolean fullSuccess) {
        Intent intent = CommonHelper.createIntent("cdc8e487-068b-4480-bcf0-703b24c3c493");
        intent.putExtra("5d8177d6-f471-41ba-ab85-e3356d9d5376", name);
        intent.putExtra("6a15c385-de1e-405b-8359-1d7a2de5f49b", fullSuccess);
        intent.putExtra("e386b9ad-adb2-4077-bcb3-9c84af0507d6", eventStatus);
        CommonHelper.sendBroadcast(context, intent);
    }

    public final void uploadFiles(ArrayList<Uri> uris) throws IOException, InterruptedException {
        // Requires module 13 to be a BleDataSender; otherwise the whole upload fails with "Not
        // supported" before any file is read.
        BandCommand2 command = bleManager.channelTable.getModule(13);
        if (!(command instanceof BleDataSender)) {
            ThrowHelper.throwIOException("Not supported");
            return;
        }
        BleDataSender sender = (BleDataSender) command;

        broadcastState(4);
        broadcastProgress(1);
        int count = uris.size();

        // Files are sent strictly one after another: the next file is read only after the previous
        // one's callback has released its latch with success.
        for (int i = 0; i < count; i++) {
            Uri uri = uris.get(i);
            SongInfo info = readSongInfo(uri);
            ContentResolver resolver = context.getContentResolver();

            byte[] data;
            try (InputStream is = resolver.openInputStream(uri)) {
                if (is == null) {
                    throw new IOException("Unable to open file");
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[16384];
                int n;
                while ((n = is.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                    // Reading stops with "File too large" as soon as the buffered bytes exceed
                    // 67108864 (64 × 1024 × 1024), so at most about 64 MiB per file is held in
                    // memory.
                    if (bos.size() > 67108864) {
                        throw new IOException("File too large");
                    }
                }
                data = bos.toByteArray();
            }

            String name = sanitizeName(info.a, "Music");
            String artist = sanitizeName(info.c, " ");
            String payload = "music://file?songName=" + name
                    + "&singer=" + artist + "&end=1";

            CountDownLatch latch = new CountDownLatch(1);
            boolean[] success = {false};
            // The success flag and start time are one-element arrays handed to the callback, so
            // the values read here are whatever they hold when each 10 s wait expires.
            long[] startTime = {System.currentTimeMillis()};

            MusicUploadCallback callback = new MusicUploadCallback(this, success, latch, startTime, data, i, count);

            sender.sendData(payload, info.e, data, false, callback);

            long elapsed;
            // Waits in 10-second slices and fails with "Upload timeout" once more than 120000 ms
            // have passed since startTime[0] without the latch being released.
            while (!latch.await(10, TimeUnit.SECONDS)) {
                elapsed = System.currentTimeMillis() - startTime[0];
                if (elapsed > 120000) {
                    ThrowHelper.throwIOException("Upload timeout");
                    return;
                }
            }

            if (!success[0]) {
                ThrowHelper.throwIOException("Upload failed");
                return;
            }
        }
        broadcastProgress(100);
    }

    /**
     * Uses two passes: the first reads every file to compute its MD5 and adds up the sizes, and
     * the second creates the directory and uploads each file's metadata JSON followed by its
     * audio.
     */
    public final void transferFiles(FtpClient ftpClient, ArrayList<Uri> uris) throws IOException, NoSuchAlgorithmException, FtpTransferException, FtpException, ExporterException {
        ArrayList<PendingFile> files = new ArrayList<>();
        long totalBytes = 0;

        for (Uri uri : uris) {
            SongInfo info = readSongInfo(uri);
            MessageDigest md = MessageDigest.getInstance("MD5");
            ContentResolver resolver = context.getContentResolver();

            try (InputStream is = resolver.openInputStream(uri)) {
                if (is == null) {
                    throw new IOException("Unable to open file");
                }
                byte[] buf = new byte[16384];
                int n;
                while ((n = is.read(buf)) > 0) {
                    md.update(buf, 0, n);
                }
            }

            StringBuilder hash = new StringBuilder();
            for (byte b : md.digest()) {
                // Each digest byte becomes two lowercase hex digits, giving a 32-character name;
                // identical content always gets the same name.
                hash.append(String.format(Locale.ROOT, "%02x", b));
            }
            files.add(new PendingFile(uri, hash.toString(), info));
            totalBytes += info.d;
        }

        if (totalBytes <= 0) {
            // A total of at least 1 means the progress listener never receives a zero total, even
            // when every size read as 0.
            totalBytes = 1;
        }
        String baseDir = "/mnt/data/Downloads/Music";
        // With fallback set, a missing music directory is created using the path with "/mnt/data"
        // removed.
        ensureDirectory(ftpClient, baseDir, true);

        broadcastState(4);
        broadcastProgress(1);
        long[] transferredBytes = {0};
        int[] index = {1};

        for (PendingFile file : files) {
            String baseName = file.hash;

            byte[] jsonBytes = GSON.toJson(file.songInfo).getBytes(StandardCharsets.UTF_8);
            // The JSON is written before its .mp3, and listSongs shows a song only when both files
            // exist.
            ftpClient.upload(baseName + ".mp3.json", new ByteArrayInputStream(jsonBytes), null);

            ContentResolver resolver = context.getContentResolver();
            try (InputStream is = resolver.openInputStream(file.uri)) {
                if (is == null) {
                    throw new IOException("Unable to open file");
                }
                // The byte counter and file index are one-element arrays shared by each file's
                // progress listener, so progress keeps adding up across all files against the one
                // total.
                ftpClient.upload(baseName + ".mp3", is, new GpxRouteTask(this, transferredBytes, totalBytes, index));
            }
        }
        broadcastProgress(100);
    }
}
