/*
 * Declares a byte sink: writes that take a byte array, a length and options, plus request and
 * result processing, flushing, error handling and a closed check.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface DataSink {

	boolean handleError(Throwable cause);

	Object processResult(Continuation continuation, ResultFunction handler);

	void flush();

	Object processRequest(RequestBlock request, ContinuationImpl continuation);

	boolean isClosed();

	Object write(byte[] bytes, int length, WriteOptions options);
}
