/*
 * Combines Kotlin's zero-, one- and two-argument function types with several other interfaces into
 * one type.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

public interface CombinedListenerInterface extends Function0, Function1, Function2, j92, k92, l92, ReflectiveCallable, i92 {}
