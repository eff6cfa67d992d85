package unnamed;

/**
 * A registration backed by a handle that is closed when the registration ends.
 */
public class RegistrationImpl implements Registration {
    public final Handle handle = new Handle();

    /** Open until closed; check fails once it is closed. */
    public static final class Handle {
        public volatile boolean closed;

        public void check() {
            if (closed) {
                throw new IllegalStateException("The registration was closed");
            }
        }
    }
}
