/*
 * Marker interface that adds nothing to BaseListener; implementers only take on BaseListener's
 * contract.
 */
package unnamed;

public interface BaseEventListener extends BaseListener {}
