package unnamed;

/** One moon rise and the following moon set, as "yyyy-MM-dd HH:mm:ss" texts in a MoonPhaseData. */
public class MoonRise {
    public String rise;
    public String set;

    public MoonRise(String rise, String set) {
        this.rise = rise;
        this.set = set;
    }
}
