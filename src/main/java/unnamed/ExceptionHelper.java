package unnamed;

import java.util.NoSuchElementException;

/**
 * Throws the failures of iterators, with the given detail as message.
 */
public abstract class ExceptionHelper {
    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
