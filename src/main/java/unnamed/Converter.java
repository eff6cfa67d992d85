/*
 * Turns a ConverterInput into an okhttp3 Response through its single method.
 */
package unnamed;

import okhttp3.Response;

public interface Converter {
    Response convert(ConverterInput input);
}
