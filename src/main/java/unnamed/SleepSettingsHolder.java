/*
 * Coroutine context element that carries one mutable expanded flag. It is registered under the
 * Companion key, so it can be looked up from a CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SleepSettingsHolder extends AbstractCoroutineContextElement {
/**
 * Single key instance shared by every holder, so a context holds at most one of them.
 */
public static final Companion DEFAULT_FACTORY = new Companion(null);
public boolean expanded;

public SleepSettingsHolder() { super(DEFAULT_FACTORY); }

public static final class Companion implements CoroutineContext.Key<SleepSettingsHolder> {
    public Companion(DefaultConstructorMarker marker) {}
}
}
