/*
 * Checked IOException subtype with no added state. The fixed serialVersionUID keeps its serialized
 * form stable.
 */
package unnamed;

import java.io.IOException;

public class ResponseParseException extends IOException {
  private static final long serialVersionUID = -7280778431581963740L;
}
