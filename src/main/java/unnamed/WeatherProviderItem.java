package unnamed;

/**
 * A weather provider offered on the weather screen: its id (stored in the preferences), its name
 * and a short note shown under the name (may be empty).
 */
public class WeatherProviderItem {

    public final int id;
    public final String name;
    public final String note;

    public WeatherProviderItem(int id, String name, String note) {
        this.id = id;
        this.name = name;
        this.note = note;
    }
}
