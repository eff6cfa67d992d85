/*
 * Reports readiness as always true, first calling the overridable onReady hook, which is empty by
 * default.
 */
package unnamed;

public abstract class ReadyStateBase
{
	public void onReady()
	{
	}

	public boolean isReady()
	{
		onReady();
		return true;
	}
}
