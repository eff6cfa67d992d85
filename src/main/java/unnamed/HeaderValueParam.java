package unnamed;

/**
 * One name=value parameter of a header value, such as q=0.5 in "text/html; q=0.5".
 */
public final class HeaderValueParam {
    public final String name;
    public final String value;

    public HeaderValueParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
