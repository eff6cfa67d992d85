/*
 * Shared diagnostic instance whose isValidTarget accepts a function only when it has a dispatch
 * receiver (a member) or an extension receiver. A function with both receivers null, for example a
 * top-level non-extension function, is rejected.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MemberOrExtensionError extends CheckerDiagnostic {
   public static final MemberOrExtensionError MEMBER_OR_EXTENSION = new MemberOrExtensionError("must be a member or an extension function", (DefaultConstructorMarker)null);

   @Override
   public final boolean isValidTarget(FunctionDescriptor function) {
      return function.dispatchReceiver != null || function.extensionReceiver != null;
   }

   public MemberOrExtensionError(String description, DefaultConstructorMarker marker) {
      super(description, marker);
   }
}
