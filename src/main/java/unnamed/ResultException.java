package unnamed;

/**
 * A {@link Throwable} that carries a value.
 */
public final class ResultException extends Throwable {

  /**
   * Payload for whoever catches this throwable. It may be null.
   */
  public final Object value;

  public ResultException(final Object value) {
    this.value = value;
  }

}
