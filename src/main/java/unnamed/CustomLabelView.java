/*
 * A BaseLabelView whose label is the string form of a ChartValueProvider made with 23, rebuilt on
 * every getLabel call.
 */
package unnamed;

import android.content.Context;

public class CustomLabelView extends BaseLabelView {
    public CustomLabelView(Context context, SupportConfig chartyConfig) {
        super(context, chartyConfig);
    }

    @Override
    public final String getLabel() {
        return new ChartValueProvider(23).toString();
    }
}
