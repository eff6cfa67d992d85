package unnamed;

/**
 * Marks the places where a notification channel is about to be created. The callers check the
 * API level (26 and later) themselves and create the channel right after the call, so there is
 * nothing left to prepare here: each entry point returns at once.
 */
public abstract class ChannelUtils {

    public static void prepare() {
    }



}
