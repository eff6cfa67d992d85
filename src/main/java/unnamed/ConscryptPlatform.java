/*
 * Plugs Conscrypt into OkHttp's platform layer. TLS contexts, socket factories and ALPN
 * negotiation all go through a Conscrypt provider created per instance. The static block decides
 * once, at class load, whether Conscrypt is present and at least 2.1.0, and records the answer in
 * conscryptAvailable. The constructor calls Conscrypt directly, so that flag is the one to consult
 * before creating an instance. Checked exceptions from the JSSE calls are rethrown unchecked
 * through sneakyThrow.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

import org.conscrypt.Conscrypt;
import org.conscrypt.ConscryptHostnameVerifier;

public final class ConscryptPlatform extends Platform {
    public static final VersionCheck Companion = new VersionCheck(null);
    public static final boolean conscryptAvailable;
    public final Provider provider;

    public static final class VersionCheck {
        public VersionCheck(DefaultConstructorMarker marker) {
        }

        // Conscrypt 2.1.0 or newer is required.
        public static boolean isSupportedVersion() {
            Conscrypt.Version version = Conscrypt.version();
            // For example, 2.0.5 fails because minor 0 is below 1. 2.1.0 passes on the patch test,
            // which any patch meets, and 3.0.0 passes on major alone.
            if (version.major() != 2 ? version.major() > 2
                    : version.minor() != 1 ? version.minor() > 1 : version.patch() >= 0) {
                return true;
            }
            return false;
        }
    }

    static {
        boolean z;
        try {
            // The class is loaded without being initialized, only to learn whether Conscrypt is on
            // the classpath; if it is absent, the catch yields false.
            Class.forName("org.conscrypt.Conscrypt$Version", false, VersionCheck.class.getClassLoader());
            if (!Conscrypt.isAvailable() || !VersionCheck.isSupportedVersion()) {
                z = false;
            } else {
                z = true;
            }
        } catch (ClassNotFoundException | NoClassDefFoundError unused) {
            z = false;
        }
        conscryptAvailable = z;
    }

    public ConscryptPlatform() {
        Provider newProvider = Conscrypt.newProvider();
        this.provider = newProvider;
    }

    public ConscryptPlatform(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        // Sockets that are not Conscrypt sockets are left untouched, and hostname is not used.
        if (Conscrypt.isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            // Session tickets are enabled, and the protocol list becomes the ALPN names offered in
            // the handshake.
            Conscrypt.setApplicationProtocols(sslSocket, (String[]) Platform.Companion.alpnProtocolNames(protocols).toArray(new String[0]));
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        if (Conscrypt.isConscrypt(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        // Any socket that is not a Conscrypt socket reports null here, meaning no negotiated
        // protocol.
        return null;
    }

    @Override
    public final SSLContext newSSLContext() {
        try {
            // Naming the stored provider bypasses provider order, so the context comes from
            // Conscrypt even if another TLS provider ranks higher.
            SSLContext sslContext = SSLContext.getInstance("TLS", this.provider);
            return sslContext;
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final SSLSocketFactory newSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = newSSLContext();
            // Null key managers and a null random source take the defaults, and the given trust
            // manager is the only one consulted.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            return socketFactory;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The default factory must yield exactly one X509 trust manager. Anything else becomes
            // an IllegalStateException listing what was found, which the catch below rethrows
            // unchanged.
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                TrustManager trustManager = trustManagers[0];
                // Installs OkHttp's DisabledHostnameVerifier on this trust manager, which turns
                // off Conscrypt's own hostname check for it.
                Conscrypt.setHostnameVerifier((X509TrustManager) trustManager, (ConscryptHostnameVerifier) okhttp3.internal.platform.ConscryptPlatform.DisabledHostnameVerifier.INSTANCE);
                return (X509TrustManager) trustManager;
            }
            String strArrays = Arrays.toString(trustManagers);
            throw new IllegalStateException("Unexpected default trust managers: ".concat(strArrays).toString());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method is declared to return RuntimeException so callers can write throw
        // sneakyThrow(e) and end the method. The erased cast lets any Throwable pass through.
        throw (T) thrown;
    }
}
