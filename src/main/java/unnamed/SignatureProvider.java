/*
 * Reads an installed package's signatures through PackageManager with GET_SIGNATURES; an unknown
 * package name throws NameNotFoundException to the caller.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureProvider extends SignatureSource {
    @Override
    public final Signature[] getSigningSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
