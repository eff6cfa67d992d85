package unnamed;

/** An entry of the app's own games catalog (read from its JSON with Gson): key, label and address. */
public final class CatalogItem {
    public String key;
    public String label;
    public String value;
}
