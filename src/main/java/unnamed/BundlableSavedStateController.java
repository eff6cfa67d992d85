/*
 * Saves and restores a StateRegistry's provider state through an Android Bundle under one fixed
 * key. performRestore must run before the owner's lifecycle reaches STARTED, and only once; it
 * attaches the registry if needed and keeps the nested bundle. performSave merges that kept bundle
 * with the current output of every registered provider, and writes the result only if it is
 * non-empty. Companion.create builds a registry for an owner and wraps it in a controller.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class BundlableSavedStateController {
    private static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    public static final Companion Companion = new Companion(null);
    public final RegistryAdapter legacyProvider;
    public final StateRegistry registry;

    public BundlableSavedStateController(StateRegistry registry, DefaultConstructorMarker marker) {
        this.registry = registry;
        this.legacyProvider = new RegistryAdapter(registry);
    }

    public final void performRestore(Bundle bundle) {
        StateRegistry registry = this.registry;
        StateOwner owner = registry.owner;
        if (!registry.attached) {
            registry.attach();
        }
        // Restoring is allowed only in lifecycle states ordered before STARTED, such as CREATED.
        // At STARTED or later, failState is called with the current state appended to the message.
        if (owner.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) < 0) {
            if (!registry.restored) {
                // A null bundle, or one without the key, leaves restoredState null, so a later
                // save starts from the providers alone.
                registry.restoredState = bundle != null && bundle.containsKey(SAVED_COMPONENTS_KEY)
                        ? BundleReader.getBundle(bundle, SAVED_COMPONENTS_KEY) : null;
                registry.restored = true;
                return;
            }
            // A second restore only logs an error and keeps the state from the first one.
            ErrorLog.error("SavedStateRegistry was already restored.");
            return;
        }
        ChannelWrapper.failState(owner.getLifecycle().getCurrentState(), "performRestore cannot be called when owner is ");
    }

    public final void performSave(Bundle bundle) {
        bundle.getClass();
        StateRegistry registry = this.registry;
        registry.getClass();
        Bundle state = BundleKt.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
        state.getClass();
        Bundle restoredState = registry.restoredState;
        // Restored entries are copied first, so a provider with a matching key overwrites its old
        // entry. Entries whose providers are no longer registered are carried forward unchanged.
        if (restoredState != null) {
            state.putAll(restoredState);
        }
        // Each provider's saveState runs while registry.lock is held.
        synchronized (registry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                String key = (String) entry.getKey();
                Bundle providerState = ((StateProvider) entry.getValue()).saveState();
                key.getClass();
                providerState.getClass();
                state.putBundle(key, providerState);
            }
            Unit unit = Unit.INSTANCE;
        }
        // With nothing restored and no providers registered, the key is left out of the bundle
        // entirely.
        if (!state.isEmpty()) {
            bundle.putBundle(SAVED_COMPONENTS_KEY, state);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public static BundlableSavedStateController create(SavedStateOwner owner) {
            StateRegistry registry = new StateRegistry(owner, new OwnerLambdas(owner, 7));
            return new BundlableSavedStateController(registry, null);
        }
    }
}
