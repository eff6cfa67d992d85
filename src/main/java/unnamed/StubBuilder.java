/*
 * Stateless final class whose only constructor takes and ignores a Kotlin
 * DefaultConstructorMarker.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StubBuilder {
    public StubBuilder(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
