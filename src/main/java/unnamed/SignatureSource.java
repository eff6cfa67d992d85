package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signatures a package was signed with.
 */
public abstract class SignatureSource {
    public abstract Signature[] getSigningSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException;
}
