package unnamed;

/**
 * Handles one kind of data frame that the band sends; some kinds want a header frame written
 * before their payload is handled.
 */
public interface CommandHandler {
    int initFlag = 0;

    boolean needsHeader();

    void handle(BandService service, int level, byte[] data);
}
