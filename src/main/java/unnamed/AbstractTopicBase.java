/*
 * Abstract BasePacket subtype that declares no members or behaviour of its own.
 */
package unnamed;

public abstract class AbstractTopicBase extends BasePacket {}
