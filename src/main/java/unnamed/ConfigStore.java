/*
 * Read/write contract for a configuration record that holds metadata, a byte payload and its
 * settings file type.
 */
package unnamed;

public interface ConfigStore {
    int getVersion();
    int getLevel();
    String getLabel();
    long getTimestamp();
    boolean setFlag(boolean b);
    void setPayload(byte[] b);
    byte[] getPayload();
    FileType getSettings();
}
