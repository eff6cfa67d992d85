package unnamed;

/** A folder that the band lists for its music: its id, its name and the three flag bits it reports. */
public final class FileEntry {
    public final long id;
    public final String name;
    /** Bit 0x01 of the band's flag byte. */
    public final boolean flag1;
    /** Bit 0x02 of the band's flag byte. */
    public final boolean flag2;
    /** Bit 0x04 of the band's flag byte. */
    public final boolean flag4;

    public FileEntry(long id, String name, boolean flag1, boolean flag2, boolean flag4) {
        this.id = id;
        this.name = name;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag4 = flag4;
    }
}
