package unnamed;

public abstract class BandCommand2 {
}
