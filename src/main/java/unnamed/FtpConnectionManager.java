/*
 * Brings up an FTP session with the watch over Wi-Fi, driven by commands on Bluetooth modules 3
 * and 6. connect runs its steps in a fixed order: it registers itself on both channel handlers and
 * opens the session. It then asks the watch for its address, or lets the watch scan for and join
 * the saved network. If that fails, on Android 10+ it has the watch open a hotspot that the phone
 * requests through ConnectivityManager. Last, it starts the watch's FTP server and opens an
 * FtpClient bound to the chosen Network. This class only creates and awaits the latches and reads
 * fields such as ftpUrl, scanResults, watchState and pairingAccepted; it never counts those
 * latches down or fills those fields itself. connect blocks its thread for up to tens of seconds
 * per step, and disconnect undoes whatever the flags say was set up.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.NetworkSpecifier;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.mc.miband1.modelXHelper.SettingsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Establishes the Wi-Fi/FTP link to the watch through its Bluetooth command channels.
 * <p>
 * {@link #connect} either uses the Wi-Fi network shared by the phone and the watch or lets
 * the watch open a hotspot that the phone joins, then has the watch start its FTP server
 * and connects to it. {@link #disconnect} tears the link down again.
 */
public final class FtpConnectionManager {

    /**
     * Supplies the Context, the Bluetooth manager whose channel table holds the command modules,
     * and broadcastState for progress reports.
     */
    public final MusicUploader service;

    public FtpConnectionManager(MusicUploader service) {
        this.service = service;
        this.connected = false;
        this.hotspotCreated = false;
        this.ftpEnabled = false;
        this.skipRemote = false;
        // -1 is also the value requestWatchAddress resets to; only 1 is accepted there as a reply
        // carrying an address.
        this.watchState = -1;
        this.sessionOpen = false;
    }

    public volatile String ftpUrl;
    /**
     * Passed to changeDirectory once the FTP connection is up; this class never assigns it.
     */
    public volatile String ftpPath;
    /**
     * Set by findWifiNetwork when both devices share a network; in the hotspot case connect
     * expects it to be filled in while it waits on networkLatch and fails if it is still null.
     */
    public volatile Network network;
    /**
     * Set at the start of connect and cleared first in disconnect; the pairing retry loop stops as
     * soon as it turns false.
     */
    public volatile boolean connected;
    /**
     * Set before the hotspot request is sent, so disconnect still asks the watch to stop the
     * hotspot even if the watch never confirmed it.
     */
    public volatile boolean hotspotCreated;
    /**
     * Set before the FTP start request is sent; disconnect then sends the stop byte on module 6.
     */
    public volatile boolean ftpEnabled;
    /** When set, disconnect sends no further commands to the watch. */
    public volatile boolean skipRemote;

    /** Hotspot command channel handler, set while connecting */
    public BleNotificationHandler hotspotChannel;
    /** FTP command channel handler, set while connecting */
    public FtpChannel ftpChannel;

    /**
     * Each of these is replaced by a new one-count latch just before the matching command is sent,
     * then awaited with a timeout.
     */
    public volatile CountDownLatch ftpUrlLatch;
    public volatile CountDownLatch hotspotLatch;
    /**
     * Non-null only while disconnect waits up to 12 seconds for the watch to confirm the hotspot
     * stop.
     */
    public volatile CountDownLatch disconnectLatch;
    public volatile CountDownLatch connectLatch;

    /**
     * Cleared by requestWatchAddress and read back as the address the watch reports; isSameNetwork
     * then compares it with watchAddress.
     */
    public volatile String phoneAddress;
    /** true when the watch was found on the phone's Wi-Fi network */
    public volatile boolean sessionOpen;
    /** The reason why the last network check failed */
    public String lastError;

    /**
     * Awaited for 6 seconds after the session opening byte; without a reply connect skips the
     * address check entirely.
     */
    public volatile CountDownLatch handshakeLatch;
    public volatile CountDownLatch tokenLatch;
    /**
     * Awaited for 25 seconds after the scan command; scanResults must then be non-null, and each
     * entry's name is compared with the saved SSID.
     */
    public volatile CountDownLatch scanLatch;
    public volatile ArrayList<BleNotificationHandler.FileEntry> scanResults;
    /**
     * Reset before the pairing request and only trusted after connectLatch counts down within 60
     * seconds.
     */
    public volatile boolean pairingAccepted;
    public volatile int watchState;
    public volatile String watchAddress;
    /**
     * Selects the two-byte form of the scan command instead of the one-byte form.
     */
    public volatile boolean extendedScan;

    /**
     * Whether the phone and the watch are in the same local network.
     */
    public final boolean isSameNetwork() {
        // Read once so that the null check and the comparison below see the same value.
        String watch = watchAddress;
        Network wifi = findWifiNetwork();
        if (wifi == null) {
            // connect turns this message into the IOException it throws on devices older than
            // Android 10.
            lastError = "The phone is not connected to a Wi-Fi network";
            return false;
        }
        if (watch == null || watch.isEmpty()) {
            // Nothing to compare against, so the devices are treated as being on the same network.
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    service.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties lp = cm.getLinkProperties(wifi);
            if (lp != null) {
                byte[] pa = InetAddress.getByName(phoneAddress).getAddress();
                byte[] wa = InetAddress.getByName(watch).getAddress();
                // Only IPv4 link addresses are tried; the link address itself is used only for its
                // length, so a length mismatch with either address rejects that entry.
                for (LinkAddress la : lp.getLinkAddresses()) {
                    if (!(la.getAddress() instanceof Inet4Address)) {
                        continue;
                    }
                    byte[] net = la.getAddress().getAddress();
                    boolean match = net.length == pa.length && pa.length == wa.length;
                    for (int i = 0; match && i < net.length; i++) {
                        // The prefix length gives the bits of each byte to compare; with prefix
                        // 24, bytes 0 to 2 get 8 bits and mask 0xFF, and byte 3 gets 0 bits, so
                        // mask (0xFF << 8) & 0xFF is 0 and that byte is ignored.
                        int bits = Math.max(0, Math.min(8, la.getPrefixLength() - i * 8));
                        int mask = (0xFF << (8 - bits)) & 0xFF;
                        match = (wa[i] & mask) == (pa[i] & mask);
                    }
                    if (match) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an address that cannot be parsed, counts as being on the same
            // network rather than blocking the connection.
            return true;
        }
        // Reached when there are no link properties or when no IPv4 link address gave a match
        // under its mask.
        lastError = "The phone and the watch are on different Wi-Fi networks";
        return false;
    }

    /**
     * Kept after connect so that disconnect can unregister networkCallback with the same manager.
     */
    public ConnectivityManager connectivityManager;
    public DispatchNetworkCallback networkCallback;
    /**
     * Held only when addNetworkSuggestions reported success, so disconnect removes only a
     * suggestion that was really added.
     */
    public volatile WifiNetworkSuggestion suggestion;
    /**
     * Awaited for 95 seconds, 5 seconds longer than the timeout given to requestNetwork.
     */
    public volatile CountDownLatch networkLatch;
    public FtpClient ftpClient;

    /** Tears down the connection and tells the watch to stop what it started for it. */
    public final void disconnect() {
        // Cleared first so that isConnected reports false at once and the address polling loop in
        // connect stops.
        connected = false;

        // The field is cleared before removal, so a second disconnect finds nothing to remove.
        WifiNetworkSuggestion suggestionToRemove = suggestion;
        suggestion = null;
        // removeNetworkSuggestions exists only from Android 10 on.
        if (suggestionToRemove != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                WifiManager wm = (WifiManager) service.context.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    wm.removeNetworkSuggestions(Collections.singletonList(suggestionToRemove));
                }
            } catch (Exception ignored) {
            }
        }

        FtpClient client = ftpClient;
        if (client != null) {
            try {
                // Close failures are ignored so the rest of the teardown still runs.
                client.close();
            } catch (Exception ignored) {
            }
            ftpClient = null;
        }

        ConnectivityManager cm = connectivityManager;
        DispatchNetworkCallback cb = networkCallback;
        // The callback is dropped after unregistering, but connectivityManager is kept.
        if (cm != null && cb != null) {
            try {
                cm.unregisterNetworkCallback(cb);
            } catch (Exception ignored) {
            }
            networkCallback = null;
        }

        // skipRemote suppresses both watch commands; the local teardown above runs regardless.
        if (ftpEnabled && !skipRemote && ftpChannel != null) {
            BleCommands.sendRawCommand(ftpChannel.bleManager, 6, null, new byte[]{0x02}, false);
        }

        // The hotspot stop is sent only when connect took the hotspot path, that is when
        // sessionOpen is false.
        if (hotspotCreated && !skipRemote && hotspotChannel != null && !sessionOpen) {
            CountDownLatch latch = new CountDownLatch(1);
            disconnectLatch = latch;
            BleCommands.sendRawCommand(hotspotChannel.bleManager, 3, null, new byte[]{0x12}, false);
            try {
                // A timeout is not an error; teardown simply continues without the confirmation.
                latch.await(12000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
            disconnectLatch = null;
        }

        // detach this manager from the channel handlers
        if (hotspotChannel != null) {
            // Clearing the handlers' references to this manager ends its part in any replies that
            // arrive later.
            hotspotChannel.activeRequest = null;
            hotspotChannel.pendingRequest = null;
        }
        if (ftpChannel != null) {
            ftpChannel.listener = null;
        }
    }

    /**
     * Returns the first network with Wi-Fi transport in getAllNetworks order, or null when there
     * is none or the lookup throws.
     */
    public final Network findWifiNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    service.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (Network n : cm.getAllNetworks()) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(n);
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return n;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public final boolean isConnected() {
        // Both are needed: connected alone is already true while connect is still setting up.
        return connected && ftpClient != null;
    }

    /**
     * Sets up the Wi-Fi link (a hotspot of the watch on Android 10+ when needed),
     * starts the watch's FTP server and establishes the FTP connection.
     */
    public final FtpClient connect() throws IOException, InterruptedException, FtpException {
        // Both module 3 (hotspot/session) and module 6 (FTP) must be in the channel table;
        // otherwise this logs "Not supported" and returns null.
        if (service.bleManager != null && service.bleManager.channelTable != null
                && service.bleManager.channelTable.hasModule(3)
                && service.bleManager.channelTable.hasModule(6)) {
            BandCommand2 notif = service.bleManager.channelTable.getModule(3);
            BandCommand2 ftp = service.bleManager.channelTable.getModule(6);
            if (!(notif instanceof BleNotificationHandler) || !(ftp instanceof FtpChannel)) {
                AppLogger.log("Not supported");
                return null;
            }
            hotspotChannel = (BleNotificationHandler) notif;
            ftpChannel = (FtpChannel) ftp;
            // The manager registers on the handlers before any command is sent, so the first reply
            // can already reach it.
            connected = true;
            hotspotChannel.activeRequest = this;
            ftpChannel.listener = this;

            // Open the session on the hotspot channel and wait for the watch to answer.
            service.broadcastState(5);
            hotspotChannel.pendingRequest = this;
            handshakeLatch = new CountDownLatch(1);
            BleCommands.sendRawCommand(hotspotChannel.bleManager, 3, null, new byte[]{0x00}, false);
            boolean authenticated = handshakeLatch.await(6000L, TimeUnit.MILLISECONDS);

            if (authenticated) {
                // A reported address leads straight to the same-network check; only a missing
                // address leads to the saved-network attempt.
                String watch = requestWatchAddress();
                if (watch != null) {
                    phoneAddress = watch;
                    authenticated = isSameNetwork();
                } else {
                    // The watch has no Wi-Fi address: let it join the saved network if it sees it.
                    authenticated = false;
                    // The saved SSID and password come from settings and default to empty strings;
                    // an empty SSID skips the scan.
                    String ssid = SettingsHelper.getString("5eeef116-653d-49f2-8561-7b6e87e75878", "");
                    String password = SettingsHelper.getString("8dfeb68b-d684-43e8-a17f-9acf03a7285d", "");
                    if (!ssid.isEmpty()) {
                        scanLatch = new CountDownLatch(1);
                        scanResults = null;
                        BleCommands.sendRawCommand(hotspotChannel.bleManager, 3, null,
                                extendedScan ? new byte[]{0x30, 0x01} : new byte[]{0x30}, false);
                        if (scanLatch.await(25000L, TimeUnit.MILLISECONDS)
                                && scanResults != null) {
                            BleNotificationHandler.FileEntry found = null;
                            for (BleNotificationHandler.FileEntry entry : scanResults) {
                                // The comparison is exact and case-sensitive, and the first entry
                                // with a matching name is used.
                                if (ssid.equals(entry.name)) {
                                    found = entry;
                                    break;
                                }
                            }
                            if (found != null) {
                                pairingAccepted = false;
                                connectLatch = new CountDownLatch(1);
                                byte[] pairingRequest = null;
                                try {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // Pairing request layout: byte 51, the SSID in UTF-8, a 0
                                    // byte, the entry's size narrowed to int as 4 little-endian
                                    // bytes, the password, then a 0 byte. For example, SSID "ab",
                                    // size 6 and password "x" give 10 bytes: 51, 0x61, 0x62, 0, 6,
                                    // 0, 0, 0, 0x78, 0.
                                    stream.write(51);
                                    Charset charset = StandardCharsets.UTF_8;
                                    stream.write(ssid.getBytes(charset));
                                    stream.write(0);
                                    stream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                                            .putInt((int) found.size).array());
                                    stream.write(password.getBytes(charset));
                                    stream.write(0);
                                    pairingRequest = stream.toByteArray();
                                } catch (IOException ignored) {
                                }
                                if (pairingRequest != null) {
                                    BleCommands.sendRawCommand(hotspotChannel.bleManager, 3, null,
                                            pairingRequest, false);
                                }
                                if (connectLatch.await(60000L, TimeUnit.MILLISECONDS)
                                        && pairingAccepted) {
                                    // The address is polled up to 10 times, 1 second apart. Each
                                    // attempt can itself wait 6 seconds, so this can take about 70
                                    // seconds, and a disconnect ends it early.
                                    for (int attempt = 0; attempt < 10 && connected; attempt++) {
                                        String w = requestWatchAddress();
                                        if (w != null) {
                                            phoneAddress = w;
                                            authenticated = isSameNetwork();
                                            // Polling stops at the first address, even when the
                                            // network check then fails.
                                            break;
                                        }
                                        Thread.sleep(1000);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Records whether the shared-network path succeeded; disconnect uses it to decide
            // whether a hotspot stop is needed.
            sessionOpen = authenticated;

            boolean createHotspot;
            if (authenticated) {
                network = findWifiNetwork();
                createHotspot = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                createHotspot = true;
            } else {
                // lastError comes from isSameNetwork when it failed; otherwise a default message
                // is used.
                String err = lastError != null ? lastError
                        : "The watch is not connected to a Wi-Fi network";
                throw new IOException(err);
            }

            // Otherwise the watch opens a hotspot with random credentials and the phone joins it.
            String ssid = null;
            String password = null;
            if (createHotspot) {
                // Four zero-padded digits, so 42 gives "NT-0042".
                ssid = String.format(Locale.ROOT, "NT-%04d", new SecureRandom().nextInt(10000));
                Random random = new SecureRandom();
                StringBuilder passwordBuilder = new StringBuilder();
                for (int i = 0; i < 12; i++) {
                    // The alphabet has exactly 56 characters, so every index from nextInt(56) is
                    // valid; the password is always 12 characters long.
                    passwordBuilder.append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"
                            .charAt(random.nextInt(56)));
                }
                password = passwordBuilder.toString();
                service.broadcastState(0);
                hotspotLatch = new CountDownLatch(1);
                // Set before the request is sent, so that a later disconnect stops the hotspot
                // even after a timeout here.
                hotspotCreated = true;
                byte[] hotspotRequest = null;
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Hotspot request layout: byte 17, the SSID, a 0 byte, the password, a 0 byte,
                    // "notify", and a final 0 byte.
                    stream.write(17);
                    Charset charset = StandardCharsets.UTF_8;
                    stream.write(ssid.getBytes(charset));
                    stream.write(0);
                    stream.write(password.getBytes(charset));
                    stream.write(0);
                    stream.write("notify".getBytes(charset));
                    stream.write(0);
                    hotspotRequest = stream.toByteArray();
                } catch (IOException ignored) {
                }
                if (hotspotRequest != null) {
                    BleCommands.sendRawCommand(hotspotChannel.bleManager, 3, null, hotspotRequest, false);
                }
                // On a timeout, the flags set so far stay set, so disconnect can still clean up on
                // the watch.
                if (!hotspotLatch.await(30000L, TimeUnit.MILLISECONDS)) {
                    AppLogger.log("Hotspot timeout");
                    return null;
                }
                service.broadcastState(1);

                // Scan first so that the hotspot's BSSID can be pinned; failures here are ignored.
                try {
                    // A fresh Wi-Fi scan is awaited for up to 8 seconds so that getScanResults
                    // below can contain the new hotspot. The receiver is always unregistered, and
                    // if startScan returns false there is no wait.
                    WifiManager wm = (WifiManager)
                            service.context.getSystemService(Context.WIFI_SERVICE);
                    if (wm != null && wm.isWifiEnabled()) {
                        CountDownLatch scanDoneLatch = new CountDownLatch(1);
                        DispatchReceiver receiver = new DispatchReceiver(scanDoneLatch, 26);
                        try {
                            ContextCompat.registerReceiver(service.context, receiver,
                                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                                    ContextCompat.RECEIVER_NOT_EXPORTED);
                            if (wm.startScan()) {
                                scanDoneLatch.await(8000L, TimeUnit.MILLISECONDS);
                            }
                        } finally {
                            try {
                                service.context.unregisterReceiver(receiver);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // No network saved for the watch yet
                if (SettingsHelper.getString("5eeef116-653d-49f2-8561-7b6e87e75878", "").isEmpty()) {
                    // This broadcast is sent only when no SSID has been saved yet.
                    Intent intent = CommonHelper.newIntent("cdc8e487-068b-4480-bcf0-703b24c3c493");
                    intent.putExtra("7b42c766-d451-4ec8-9c9c-46253f728f14", true);
                    CommonHelper.sendBroadcast(service.context, intent);
                }

                connectivityManager = (ConnectivityManager)
                        service.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                String bssid = null;
                try {
                    WifiManager wm = (WifiManager)
                            service.context.getSystemService(Context.WIFI_SERVICE);
                    if (wm != null) {
                        // The first scan result whose SSID equals the generated name supplies the
                        // BSSID; without one, neither the suggestion nor the specifier is pinned
                        // to a BSSID.
                        for (ScanResult result : wm.getScanResults()) {
                            if (ssid.equals(result.SSID)) {
                                bssid = result.BSSID;
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                try {
                    WifiManager wm = (WifiManager)
                            service.context.getSystemService(Context.WIFI_SERVICE);
                    if (wm != null) {
                        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder()
                                .setSsid(ssid)
                                .setWpa2Passphrase(password);
                        if (bssid != null) {
                            builder.setBssid(MacAddress.fromString(bssid));
                        }
                        WifiNetworkSuggestion s = builder.build();
                        if (wm.addNetworkSuggestions(Collections.singletonList(s))
                                == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                            suggestion = s;
                        }
                    }
                } catch (Exception ignored) {
                }

                // Uses the same SSID and passphrase as the suggestion; a BSSID that MacAddress
                // cannot parse is simply left out.
                WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder()
                        .setSsid(ssid)
                        .setWpa2Passphrase(password);
                if (bssid != null) {
                    try {
                        specifierBuilder.setBssid(MacAddress.fromString(bssid));
                    } catch (Exception ignored) {
                    }
                }
                NetworkSpecifier specifier = specifierBuilder.build();
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .setNetworkSpecifier(specifier)
                        .build();

                // The latch and the callback must exist before requestNetwork, because the
                // callback can fire before this thread reaches the await.
                networkLatch = new CountDownLatch(1);
                networkCallback = new DispatchNetworkCallback(this, 2);
                connectivityManager.requestNetwork(request, networkCallback, 90000);
                if (!networkLatch.await(95000L, TimeUnit.MILLISECONDS)
                        || network == null) {
                    AppLogger.log("Wi-Fi connection failed");
                    return null;
                }
            }

            service.broadcastState(2);
            // Cleared so that a URL from an earlier attempt cannot pass the check after the wait.
            ftpUrl = null;
            ftpUrlLatch = new CountDownLatch(1);
            ftpEnabled = true;
            byte[] ftpRequest = null;
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // FTP start request layout: byte 1, "/mnt/data" in UTF-8, and a terminating 0
                // byte.
                stream.write(1);
                stream.write("/mnt/data".getBytes(StandardCharsets.UTF_8));
                stream.write(0);
                ftpRequest = stream.toByteArray();
            } catch (Exception ignored) {
            }
            if (ftpRequest != null) {
                BleCommands.sendRawCommand(ftpChannel.bleManager, 6, null, ftpRequest, false);
            }
            if (!ftpUrlLatch.await(30000L, TimeUnit.MILLISECONDS)
                    || ftpUrl == null) {
                AppLogger.log("FTP server timeout");
                return null;
            }

            String url = ftpUrl;
            if (url.startsWith("ftp://")) {
                url = url.substring(6);
            }
            int port = 21;
            String host = url;
            int idx = url.lastIndexOf(':');
            if (idx > 0) {
                // A non-numeric port makes Integer.parseInt throw NumberFormatException out of
                // connect.
                port = Integer.parseInt(url.substring(idx + 1).replaceAll("/.*", ""));
                host = url.substring(0, idx);
            } else {
                host = host.replaceAll("/.*", "");
            }

            Network connNetwork = network;
            ftpClient = new FtpClient();
            // The client is bound to a Network only when one was found; otherwise it is created
            // without a connector.
            if (connNetwork != null) {
                NetworkBinder binder = new NetworkBinder(connNetwork);
                synchronized (ftpClient.lock) {
                    // The connector is assigned while holding the client's own lock.
                    ftpClient.connector = binder;
                }
            }
            // These calls run in this order: initialize, applySettings, connect, changeDirectory
            // with ftpPath, then finishSetup. Any FtpException or IOException from them propagates
            // to the caller.
            ftpClient.initialize();
            ftpClient.applySettings();
            ftpClient.connect(host, port);
            ftpClient.changeDirectory(ftpPath);
            ftpClient.finishSetup();
            return ftpClient;
        }
        AppLogger.log("Not supported");
        return null;
    }

    /** Asks the watch for its Wi-Fi address. Returns null when it reports none. */
    public final String requestWatchAddress() throws InterruptedException {
        // Both fields are reset before the request, so values left over from an earlier round
        // cannot be taken as this reply.
        watchState = -1;
        phoneAddress = null;
        CountDownLatch latch = new CountDownLatch(1);
        tokenLatch = latch;
        BleCommands.sendRawCommand(hotspotChannel.bleManager, 3, null, new byte[]{0x06}, false);
        boolean replied = latch.await(6000L, TimeUnit.MILLISECONDS);
        String address = phoneAddress;
        // An address is returned only when the reply came within 6 seconds, watchState is 1, and
        // the address is non-empty; every other case yields null.
        return replied && watchState == 1 && address != null && !address.isEmpty() ? address : null;
    }
}
