package unnamed;

import android.content.Context;

/** A record that can describe itself in one text, e.g. for a chart's detail line. */
public interface TextInfoProvider {

    String getTextInfo(Context context);
}
