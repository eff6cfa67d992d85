/*
 * One small handler object serves several callback interfaces at once, and the int passed at
 * construction selects which fixed text toString returns. The callbacks behave the same whatever
 * the kind. Network failures print their stack trace, text transforms return their input
 * unchanged, a started band event is forwarded to its onStart, and responses are closed. Within
 * this class the kind is read only by toString. Two instances therefore differ only in their
 * string form, and kinds without a case fall back to Object's default representation.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import java.io.IOException;

public final class KeyedCallbackHandler implements TextTransformer, BandEventListener, StatusListener, WeightCallback,
	HttpFailureCallback, AcknowledgePurchaseResponseListener
{
	/**
	 * Selector for the switch in toString. It is not validated, so any int is accepted, and values
	 * without a case, such as 6, 7, 9 or 30, yield the default string.
	 */
	public final int kind;

	public KeyedCallbackHandler(final int kind)
	{
		this.kind = kind;
	}

	/**
	 * Failure handling stops at printing the stack trace to standard error. Nothing is retried or
	 * rethrown, so the caller gets no further signal that the call failed.
	 */
	@Override
	public void onFailure(final Call x, final IOException ex)
	{
		ex.printStackTrace();
	}

	/**
	 * Identity transform: returns the very reference it receives, null included.
	 */
	@Override
	public String transform(final String str)
	{
		return str;
	}

	/**
	 * Delegates straight to the event, so the start logic lives in BandEvent itself; a null event
	 * throws NullPointerException here.
	 */
	@Override
	public void onEventStarted(final BandEvent event)
	{
		event.onStart();
	}

	/**
	 * onDone, onEventFinished and onStatus do nothing, whatever the kind; onResponse only closes
	 * the response.
	 */
	@Override
	public void onDone()
	{
	}

	@Override
	public void onEventFinished(final BandEvent event)
	{
	}

	@Override
	public void onStatus(final int status)
	{
	}

	/**
	 * Closing the OkHttp response releases its body and connection. The body is never read, so the
	 * only thing handled here is that the call completed.
	 */
	@Override
	public void onResponse(final Call x, final Response response)
	{
		response.close();
	}

	/**
	 * Each listed kind builds a new String from a fixed byte array with the platform default
	 * charset. Every call therefore allocates a fresh but equal string. Kinds without a case reach
	 * the break and skip to the fallback below.
	 */
	@Override
	public String toString()
	{
		switch(kind)
		{
			case 0:
				return new String(
					new byte[] { 115, 99, 114, 101, 101, 110, 79, 112, 101, 110, 101, 100 });
			case 1:
				return new String(
					new byte[]
						{ 77, 101, 100, 105, 97, 80, 114, 111, 106, 101, 99, 116, 105, 111, 110,
							83, 101, 116, 116, 105, 110, 103, 115, 65, 99, 116, 105, 118, 105, 116,
							121 });
			case 2:
				return new String(new byte[] { 116, 97, 98, 70, 105, 116, 110, 101, 115, 115 });
			case 3:
				return new String(
					new byte[]
						{ 97, 100, 73, 110, 116, 101, 114, 115, 116, 105, 116, 105, 97, 108, 82,
							101, 113, 117, 101, 115, 116, 101, 100 });
			case 4:
				return new String(
					new byte[]
						{ 97, 100, 66, 97, 110, 110, 101, 114, 82, 101, 113, 117, 101, 115, 116,
							101, 100 });
			case 5:
				return new String(
					new byte[]
						{ 72, 101, 108, 112, 78, 111, 116, 105, 102, 105, 99, 97, 116, 105, 111,
							110, 115, 87, 105, 122, 97, 114, 100, 65, 99, 116, 105, 118, 105, 116,
							121, });
			case 8:
				return new String(
					new byte[]
						{ 118, 111, 105, 112, 99, 97, 108, 108, 115, 95, 104, 101, 108, 112, 46,
							112, 104, 112 });
			case 10:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 102, 111, 114, 117, 109, 46, 109,
							105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109,
							47, 100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 50, 48, 49,
							51, 49, 47, 104, 111, 119, 45, 116, 111, 45, 103, 101, 116, 45, 121,
							111, 117, 114, 45, 97, 117, 116, 104, 45, 107, 101, 121, 45, 99, 111,
							100, 101, 35, 117, 110, 105, 99, 111, 114, 110 });
			case 11:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 102, 111, 114, 117, 109, 46, 109,
							105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109,
							47, 100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 50, 48, 49,
							51, 49, 47, 104, 111, 119, 45, 116, 111, 45, 103, 101, 116, 45, 121,
							111, 117, 114, 45, 97, 117, 116, 104, 45, 107, 101, 121, 45, 99, 111,
							100, 101, 35, 102, 114, 101, 101, 109, 121, 98, 97, 110, 100 });
			case 12:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 117, 110, 108, 111, 99, 107, 46,
							102, 114, 101, 101, 109, 121, 98, 97, 110, 100, 46, 99, 111, 109, 47,
							97, 109, 97, 122, 102, 105, 116, 86, 50, 47, 105, 110, 100, 101, 120,
							46, 112, 104, 112, 63, 116, 111, 107, 101, 110 });
			case 13:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 102, 111, 114, 117, 109, 46, 109,
							105, 98, 97, 110, 100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109,
							47, 100, 105, 115, 99, 117, 115, 115, 105, 111, 110, 47, 50, 48, 49,
							51, 49, 47, 104, 111, 119, 45, 116, 111, 45, 103, 101, 116, 45, 121,
							111, 117, 114, 45, 97, 117, 116, 104, 45, 107, 101, 121, 45, 99, 111,
							100, 101 });
			case 14:
				return new String(
					new byte[]
						{ 84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
							104, 117, 97, 109, 105, 46, 119, 105, 102, 105, 102, 116, 112, 47, 100,
							105, 115, 97, 98, 108, 101, 95, 102, 116, 112 });
			case 15:
				return new String(
					new byte[]
						{ 84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
							104, 117, 97, 109, 105, 46, 119, 105, 102, 105, 102, 116, 112, 47, 100,
							105, 115, 97, 98, 108, 101, 95, 97, 112 });
			case 18:
				return new String(
					new byte[]
						{ 66, 76, 69, 80, 97, 105, 114, 105, 110, 103, 32, 45, 32, 102, 97, 105,
							108, 101, 100, 32, 45, 32, 119, 105, 116, 104, 32, 77, 105, 70, 105,
							116 });
			case 19:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 98, 97, 110, 100, 110, 111, 116,
							105, 102, 121, 46, 99, 111, 109, 47, 97, 115, 115, 101, 116, 115, 47,
							98, 97, 99, 107, 112, 111, 115, 116, 117, 114, 101, 47 });
			case 20:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 97, 112, 105, 46, 107, 105, 110,
							100, 121, 101, 97, 114, 46, 99, 110, 47, 97, 112, 105, 47, 109, 105,
							98, 97, 110, 100 });
			case 21:
				return new String(
					new byte[]
						{ 121, 76, 53, 87, 67, 45, 98, 98, 113, 73, 112, 120, 82, 66, 53, 121, 69,
							68, 111, 86, 121, 54, 108, 107, 98, 100, 76, 104, 81, 122, 66, 119 });
			case 22:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 98, 97, 110, 100,
							98, 98, 115, 46, 99, 110, 47, 97, 112, 105, 47, 97, 117, 116, 104 });
			case 24:
				return new String(
					new byte[]
						{ 114, 101, 115, 86, 101, 114, 115, 105, 111, 110 });
			case 25:
				return new String(
					new byte[]
						{ 66, 101, 117, 114, 101, 114, 32, 66, 70, 55, 49, 48 });
			case 27:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 109, 105, 98, 97, 110,
							100, 110, 111, 116, 105, 102, 121, 46, 99, 111, 109, 47, 104, 101, 108,
							112, 47, 97, 109, 97, 122, 102, 105, 116, 95, 103, 116, 114, 95, 98,
							117, 116, 116, 111, 110, 46, 106, 112, 103 });
			case 28:
				return new String(
					new byte[]
						{ 104, 116, 116, 112, 115, 58, 47, 47, 109, 97, 107, 101, 114, 46, 105,
							102, 116, 116, 116, 46, 99, 111, 109, 47, 116, 114, 105, 103, 103, 101,
							114, 47 });
			case 29:
				return new String(
					new byte[]
						{ 99, 111, 109, 46, 115, 112, 111, 116, 105, 102, 121, 46, 109, 111, 98,
							105, 108, 101, 46, 97, 110, 100, 114, 111, 105, 100, 46, 117, 105, 46,
							119, 105, 100, 103, 101, 116, 46, 78, 69, 88, 84 });
			default:
				break;
		}

		// Unmatched kinds, for example 6 or -1, get Object's class name followed by the hash code
		// in hex.
		return super.toString();
	}
}
