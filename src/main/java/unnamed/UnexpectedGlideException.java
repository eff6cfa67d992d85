/*
 * Unchecked exception that wraps a failure from code outside Glide, keeping the original throwable
 * as its cause.
 */
package unnamed;

public final class UnexpectedGlideException extends RuntimeException {
  private static final long serialVersionUID = -7530898992688511851L;

  public UnexpectedGlideException(Throwable cause) {
    super("Unexpected exception thrown by non-Glide code", cause);
  }
}
