/*
 * Callback for three results: an on/off toggle, a named byte payload with an extra string, and an
 * integer code.
 */
package unnamed;

public interface ResultCallback4 {
   void onToggle(boolean enabled);

   void onPayload(String name, byte[] payload, String extra);

   void onCode(int code);
}
