/*
 * Pairs a back-press callback with an optional lifecycle owner as an immutable value, building
 * equality, hashing and text from both fields. The callback is required while the owner may be
 * null, and the second constructor lets a defaults mask drop the owner.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OnBackPressedCallbackInfo extends CallbackInfoBase {

    public final OnBackPressedCallback callback;
    public final LifecycleOwner owner;

    public OnBackPressedCallbackInfo(OnBackPressedCallback onBackPressedCallback, LifecycleOwner lifecycleOwner) {
        super();
        // getClass on a null callback throws NullPointerException, so a missing callback fails
        // here before any field is set.
        onBackPressedCallback.getClass();
        this.callback = onBackPressedCallback;
        this.owner = lifecycleOwner;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof OnBackPressedCallbackInfo))
            return false;
        OnBackPressedCallbackInfo onbackpressedcallbackinfo = (OnBackPressedCallbackInfo) object;
        if (!FileSecurityHelper.areEqual(callback, onbackpressedcallbackinfo.callback))
            return false;
        if (!FileSecurityHelper.areEqual(owner, onbackpressedcallbackinfo.owner))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int i = callback.hashCode() * 31;
        LifecycleOwner lifecycleowner = owner;
        // A null owner adds 0, so two infos with the same callback and no owner hash alike.
        return i + (lifecycleowner != null ? lifecycleowner.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return (new StringBuilder("OnBackPressedCallbackInfo(callback=")).append(callback).append(", owner=").append(owner).append(")").toString();
    }

    // Bit 2 of the defaults mask leaves the owner unset.
    public OnBackPressedCallbackInfo(OnBackPressedCallback onBackPressedCallback, LifecycleOwner lifecycleOwner, int defaults, DefaultConstructorMarker marker) {
        // With defaults 2 or 3 the owner becomes null; with 0 or 1 the given owner is kept.
        this(onBackPressedCallback, (defaults & 2) != 0 ? null : lifecycleOwner);
    }
}
