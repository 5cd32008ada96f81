/*
 * Volley request that advertises gzip and yields the body as text: parseNetworkResponse inflates
 * and decodes on Volley's worker thread, and deliverResponse passes the String to the listener on
 * the main thread; decode failures reach the error listener as a ParseError.
 */
package home.solo.launcher.free.sdk.network.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Asks for a gzipped reply and hands the listener the body as text, unzipped when it came gzipped. */
public class GZipRequest extends Request<String> {
	private final Response.Listener<String> listener;

	public GZipRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	public Map<String, String> getHeaders() {
		// Replaces any default headers with this single, immutable entry.
		return Collections.singletonMap("Accept-Encoding", "gzip");
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			byte[] body = response.data;
			// A reply without this encoding header is decoded as it arrived.
			if ("gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))) {
				InputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				body = out.toByteArray();
			}
			// parseCharset falls back to ISO-8859-1 when no charset parameter is sent; an unknown
			// charset throws UnsupportedEncodingException, an IOException, so it also ends in
			// ParseError.
			return Response.success(new String(body, HttpHeaderParser.parseCharset(response.headers)),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (IOException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
