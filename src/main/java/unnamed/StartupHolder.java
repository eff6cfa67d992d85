package unnamed;

public interface StartupHolder {

    Helper helper = new Helper();
    // Runs once when the interface is initialized
    boolean started = start();

    /**
     * Interface fields are static, so this runs once, after helper, when the interface is first
     * initialized.
     */
    static boolean start() {
        new Separator(" ");
        return true;
    }

}
