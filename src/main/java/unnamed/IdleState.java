package unnamed;

public final class IdleState extends State {
    public static final IdleState INSTANCE = new IdleState(null);

    public IdleState(p91 marker) {
        super(marker);
    }

    public java.lang.String toString() {
        return "Idle()";
    }

}
