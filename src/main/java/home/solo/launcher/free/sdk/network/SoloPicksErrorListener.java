/*
 * Volley error callback for the picks request: sets requestState 3 (failed), then calls the
 * request's onError; the response listener also uses it for unparseable replies.
 */
package home.solo.launcher.free.sdk.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SoloPicksErrorListener implements Response.ErrorListener {
	private final SoloRequest request;

	SoloPicksErrorListener(SoloRequest request) {
		this.request = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		request.requestState = 3;
		request.onError();
	}
}
