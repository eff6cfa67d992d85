package unnamed;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
    public abstract Random getRandom();
}
