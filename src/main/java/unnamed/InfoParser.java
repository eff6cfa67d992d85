package unnamed;

/** Reads the band's account-info answer (module 25). Its layout is not in this build: nothing is read. */
public final class InfoParser {
    public static final Parser PARSER = new Parser();

    private InfoParser() {
    }

    public static final class Parser {
        /** The answer's layout is not in this build; the data is left unread. */
        public static void parse(byte[] data) {
        }
    }
}
