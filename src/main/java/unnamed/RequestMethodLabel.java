/*
 * Supplies the display label for a request-method option, chosen by the type given at
 * construction. toString and getDisplayText both resolve the label through the application
 * context.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;

import java.util.ArrayList;

public class RequestMethodLabel implements SelectableOption {

    public static ArrayList labels;
    public final int type;

    public RequestMethodLabel(int optionType){
        type = optionType;
    }

    @Override
    public final String getLabel(Context context){
        // A null context, or a type outside 0 to 3, yields an empty string rather than an error.
        if (context == null)
            return "";
        if (type == 0)
            return context.getString(R.string.caller_name_field_default);
        // Types 1 to 3 share one string resource and differ only in the appended suffix, so type 2
        // ends in " 2".
        if (type == 1)
            return StringResources.concat(context, R.string.button_http_request_method, new StringBuilder(), " 1");
        if (type == 2)
            return StringResources.concat(context, R.string.button_http_request_method, new StringBuilder(), " 2");
        if (type == 3)
            return StringResources.concat(context, R.string.button_http_request_method, new StringBuilder(), " 3");

        return "";
    }
    @Override
    public final CharSequence getDisplayText() {
        return this.toString();
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final String toString(){
        return getLabel(ApplicationMC.getContext());
    }
}
