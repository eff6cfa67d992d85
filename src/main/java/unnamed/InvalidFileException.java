package unnamed;

/** A watch face file that is not a valid watch face for the band. */
public class InvalidFileException extends Exception {

    public InvalidFileException(String message) {
        super(message);
    }
}
