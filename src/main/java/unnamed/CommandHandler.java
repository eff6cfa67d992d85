package unnamed;

/**
 * Handles one kind of data frame that the band sends.
 */
public interface CommandHandler {
    int initFlag = 0;

    void handle(BandService service, int level, byte[] data);
}
