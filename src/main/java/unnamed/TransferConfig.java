package unnamed;

public class TransferConfig {
    public boolean enabled = true;
    public int threshold = 10;
    public long startMillis;
    public long endMillis;

    public int flags = 0;
    public String name;
    public int type;
    public int mode;
    public int attempts;
    public int retries;
    public long timestampMillis;
    /** The row id when this holds a health_reminder row. */
    public long id;
}
