/*
 * SEPARATOR holds the platform's file.separator property, read once when the interface is
 * initialized.
 */
package unnamed;

public interface FileSeparatorHolder {
    String SEPARATOR = FileSeparatorHolder.resolveSeparator();

    static String resolveSeparator() {
        System.getProperty("file.encoding");
        return System.getProperty("file.separator");
    }
}
