/*
 * Forwards context, tag, token and options unchanged to the base class constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class ar4 extends android.support.v4.media.session.r{
    public ar4(Context context, String tag, t38 token, Bundle options) {
        super(context, tag, token, options);
    }
}
