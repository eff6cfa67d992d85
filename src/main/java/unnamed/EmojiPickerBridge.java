package unnamed;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.mc.miband1.ui.emojipicker.EmojiPickerWebActivity;

public final class EmojiPickerBridge {
    public final EmojiPickerWebActivity activity;

    public EmojiPickerBridge(EmojiPickerWebActivity emojiPickerWebActivity) {
        this.activity = emojiPickerWebActivity;
    }

    /** Called from the web page; hands the picked emoji to the main thread. */
    @JavascriptInterface
    public void emojiPicked(String emoji) {
        Context context = this.activity;
        // JavaScript bridge calls arrive on a WebView background thread, so the picked emoji is
        // handed over through the main looper.
        new Handler(context.getMainLooper()).post(new ActionRunnable7(23, context, emoji));
    }
}
