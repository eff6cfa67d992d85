package unnamed;

public interface LongListener {

	/**
	 * 监听器，
	 * 
	 * @param v
	 *            值
	 */
	public void onValue(long v);
}
