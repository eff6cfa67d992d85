/*
 * Interface extending BaseInterface that declares no members of its own.
 */
package unnamed;

public interface ExtraCallback extends BaseInterface {
}
