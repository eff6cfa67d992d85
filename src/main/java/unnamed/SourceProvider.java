/*
 * Contract for an object that exposes a title and accepts a ValueWriter listener.
 */
package unnamed;

public interface SourceProvider {

    String getTitle();

    void setListener(ValueWriter listener);
}
