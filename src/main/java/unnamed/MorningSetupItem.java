package unnamed;

/**
 * One option of the band's morning setup: its id as the band knows it, and whether it is on.
 */
public class MorningSetupItem {

    public final byte id;
    public boolean enabled;

    public MorningSetupItem(byte id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }
}
