/*
 * Single-method callback that receives one int value.
 */
package unnamed;

public interface ValueCallback2 {
    void onValue(int value);
}
