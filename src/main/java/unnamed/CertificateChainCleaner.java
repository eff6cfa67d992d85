/*
 * Rebuilds a peer certificate chain into an ordered list that ends at a trusted certificate. It
 * starts from the first presented certificate and repeatedly looks for the issuer of the last one,
 * first through the trust root index and otherwise among the remaining presented certificates,
 * checking each signature. It stops at a trusted certificate that is self-signed, or at a dead end
 * once a trusted one has been reached; otherwise it raises SSLPeerUnverifiedException. equals and
 * hashCode depend only on the trust root index.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends CertificateChainCleanerBase {
    /**
     * Source of trusted issuers, and the only state that cleanChain, equals and hashCode read.
     */
    private final TrustRootIndex trustRootIndex;

    static {
        new Companion(null);
    }

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override // unnamed.CertificateChainCleanerBase
    public List cleanChain(String hostname, List list) {
        // Works on a copy so that removing matched signers leaves the caller's list untouched; an
        // empty input makes removeFirst throw NoSuchElementException.
        ArrayDeque queue = new ArrayDeque(list);
        ArrayList trustedCerts = new ArrayList();
        Object first = queue.removeFirst();
        trustedCerts.add(first);
        boolean foundTrustedCertificate = false;
        // A signer found in the queue restarts this loop with the new last certificate. Nine
        // passes bound the walk, so a chain that never reaches a self-signed trusted certificate
        // ends in the too-long failure below.
        nextLink:
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) trustedCerts.get(trustedCerts.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // When the list holds only the leaf and the index returns that same certificate,
                // it is not added a second time.
                if (trustedCerts.size() > 1 || !toVerify.equals(trustedCert)) {
                    trustedCerts.add(trustedCert);
                }
                // Matching issuer and subject plus a successful self-verify ends the walk; a
                // failed self-check falls through, and the next pass asks the index about this
                // certificate.
                if (FileSecurityHelper.areEqual(trustedCert.getIssuerDN(), trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return trustedCerts;
                    } catch (GeneralSecurityException ignored) {
                    }
                }
                // Records that a trusted certificate is already in the list, so a later dead end
                // returns the list instead of failing.
                foundTrustedCertificate = true;
            } else {
                Iterator iterator = queue.iterator();
                while (iterator.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) iterator.next();
                    // A candidate must match by issuer name and then verify; a failed verify moves
                    // on to the next candidate.
                    if (FileSecurityHelper.areEqual(toVerify.getIssuerDN(), signingCert.getSubjectDN())) {
                        try {
                            toVerify.verify(signingCert.getPublicKey());
                            // Removing the signer means each presented certificate is used at most
                            // once.
                            iterator.remove();
                            trustedCerts.add(signingCert);
                            continue nextLink;
                        } catch (GeneralSecurityException ignored) {
                        }
                    }
                }
                if (!foundTrustedCertificate) {
                    throw sneakyThrow(new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify));
                }
                return trustedCerts;
            }
        }
        // Reached only after nine passes without returning.
        throw sneakyThrow(new SSLPeerUnverifiedException("Certificate chain too long: " + trustedCerts));
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertificateChainCleaner) && FileSecurityHelper.areEqual(((CertificateChainCleaner) obj).trustRootIndex, this.trustRootIndex));
    }

    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through without a throws clause; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
