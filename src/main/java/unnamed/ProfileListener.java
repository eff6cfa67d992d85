package unnamed;

/** Told to forget which device profile was selected. */
public interface ProfileListener {

    void resetSelectedProfile();
}
