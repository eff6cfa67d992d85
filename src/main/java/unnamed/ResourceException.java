/*
 * Exception carrying a message and optionally a cause, both handed to AppRuntimeException3's
 * constructors.
 */
package unnamed;

public class ResourceException extends AppRuntimeException3 {

  private static final long serialVersionUID = -1632418723876261839L;

  public ResourceException(final String message) {
    super(message);
  }

  public ResourceException(final String message, final Throwable cause) {
    super(message, cause);
  }

}
