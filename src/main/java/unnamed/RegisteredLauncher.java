/*
 * Launcher bound to one key in a ResultRegistry. Launching looks up the request code registered
 * for that key, records the key in the registry's launchedKeys, and hands the request code,
 * contract, input and options to the registry's onLaunch. Both kind branches follow these steps.
 * unregister passes the key back to the registry.
 */
package unnamed;

import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;

public final class RegisteredLauncher extends ResultLauncher {

    public final int kind;
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public RegisteredLauncher(ResultRegistry registry, String key, ResultContract contract, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch2(Object input, ActivityOptionsCompat options) {
        switch (kind) {
            case 0: {
                ResultRegistry registry = this.registry;
                ArrayList pendingResults = registry.launchedKeys;
                String key = this.key;
                Object registeredCode = registry.keyToRequestCode.get(key);
                ResultContract contract = this.contract;
                // A missing request code means the key has no registration. In that case nothing
                // is launched and an error is only logged, without throwing.
                if (registeredCode != null) {
                    // Request codes are stored as Number objects and unboxed to int here.
                    int requestCode = ((Number) registeredCode).intValue();
                    // The key is added to launchedKeys before onLaunch runs. If onLaunch throws,
                    // that entry is removed again and the exception is rethrown, so a failed
                    // launch leaves no launched marker behind.
                    pendingResults.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, input, options);
                    } catch (Exception e) {
                        pendingResults.remove(key);
                        throw e;
                    }
                } else {
                    AppLogger.error(
                            "Attempting to launch an unregistered ActivityResultLauncher with"
                                    + " contract ",
                            contract, " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before"
                                    + " calling launch().");
                }
                break;
            }
            default: {
                ResultRegistry registry = this.registry;
                ArrayList pendingResults = registry.launchedKeys;
                String key = this.key;
                Object registeredCode = registry.keyToRequestCode.get(key);
                ResultContract contract = this.contract;
                // Same lookup as the kind 0 branch: an unregistered key only logs an error.
                if (registeredCode != null) {
                    int requestCode = ((Number) registeredCode).intValue();
                    // As above, the key is recorded before launching and removed again if onLaunch
                    // throws.
                    pendingResults.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, input, options);
                    } catch (Exception e) {
                        pendingResults.remove(key);
                        throw e;
                    }
                } else {
                    AppLogger.error(
                            "Attempting to launch an unregistered ActivityResultLauncher with"
                                    + " contract ",
                            contract, " and input ", input,
                            ". You must ensure the ActivityResultLauncher is registered before"
                                    + " calling launch().");
                }
                break;
            }
        }
    }

    /**
     * Passes this launcher's key to the registry's unregister, the same key used for every launch
     * lookup.
     */
    public void unregister() {
        this.registry.unregister(this.key);
    }

}
