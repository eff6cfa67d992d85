/*
 * Represents a failure as an unsuccessful ActionResult that holds a numeric code and a text, and
 * reports both in a Bundle under the keys %err and %errmsg.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ErrorActionResult extends ActionResult {
    public final int errorCode;
    public final String errorMessage;
    
    public ErrorActionResult(Throwable throwable) {
        // The throwable's hash code serves as the error code, and its message becomes the text, or
        // toString() when the message is null.
        this(throwable.hashCode(), throwable.getMessage() == null ? throwable.toString() : throwable.getMessage());
    }
    
    public ErrorActionResult(int errorCode, String errorMessage) {
        super(false, null);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final boolean report(ActionContext result) {
        Context context = result.context;
        Intent intent = result.intent;
        
        Bundle vars = new Bundle();
        vars.putString("%err", String.valueOf(errorCode));
        vars.putString("%errmsg", errorMessage);
        
        return ((PluginHost.Completion) null).signal(context, intent, 2, vars, null);
    }
}
