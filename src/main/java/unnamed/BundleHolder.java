/*
 * Constructor only passes the bundle with 64 to validation.
 */
package unnamed;

import android.os.Bundle;

public final class BundleHolder {
	public BundleHolder(Bundle value) {
		BundleUtils.validate(64, value);
	}
}
