/*
 * A named marker. Construction rejects a null name with NullPointerException, and toString builds
 * its text from "Phase('", the name and "')" through QueryFactory.concat.
 */
package unnamed;

public final class Phase {
    public final String name;

    public Phase(String str) {
        str.getClass();
        this.name = str;
    }

    @Override
    public final String toString() {
        return QueryFactory.concat(new StringBuilder("Phase('"), this.name, "')");
    }
}
