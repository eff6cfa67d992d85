/*
 * Declares a marker type that extends BaseContract without adding any members.
 */
package unnamed;

public interface SleepSettingsContract extends BaseContract {}
