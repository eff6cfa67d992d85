package unnamed;

/** Waits for the health channel's answer to one request; false keeps it waiting for the next entry. */
public interface ResponseHandler2 {
    boolean handle(ContentEntry entry);
}
