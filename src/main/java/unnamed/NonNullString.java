/*
 * Holds a string checked once at construction, so text is never null.
 */
package unnamed;

public final class NonNullString {

  public final String text;

  public NonNullString(String text) {
    if (text == null) {
      throw new NullPointerException();
    }
    this.text = text;
  }

  public String toString() {
    return text;
  }
}
