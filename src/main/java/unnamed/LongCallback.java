/*
 * One-method callback receiving an int and a long; usable as a lambda target.
 */
package unnamed;

public interface LongCallback {
    void onValue(int m, long value);
}
