package unnamed;

/**
 * One row of the appSetting table: a setting stored as text under its name. Numbers and booleans
 * are kept as their String.valueOf text.
 */
public class AppSetting {
    public String name;
    public String value;

    public AppSetting() {
    }

    public AppSetting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public AppSetting(String name, int value) {
        this(name, String.valueOf(value));
    }

    public AppSetting(String name, long value) {
        this(name, String.valueOf(value));
    }

    public AppSetting(String name, boolean value) {
        this(name, String.valueOf(value));
    }
}
