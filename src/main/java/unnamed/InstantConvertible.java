package unnamed;

public interface InstantConvertible {

	InstantValue toInstant();
}
