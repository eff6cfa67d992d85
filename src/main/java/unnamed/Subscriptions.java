package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The event handlers subscribed to the local server's application. */
public class Subscriptions {
    public final List<Object> handlers = new ArrayList<>();
}
