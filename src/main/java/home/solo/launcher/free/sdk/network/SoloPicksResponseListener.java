/*
 * Volley success callback for the picks request: fills the shared request's lists and
 * NetworkUtils.mNativeList, then sets requestState 1 and calls onSuccess; malformed JSON takes the
 * same failure path as a network error.
 */
package home.solo.launcher.free.sdk.network;

import com.android.volley.Response;

import home.solo.launcher.free.sdk.network.util.DeviceUtils;
import home.solo.launcher.free.sdk.network.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the list {"apps":[{"package":…,"title":…,"link":…}, …]}: every app goes into appList, the
 * ones not installed into pickList and their store links into NetworkUtils.mNativeList.
 */
final class SoloPicksResponseListener implements Response.Listener<String> {
	private final SoloRequest request;

	SoloPicksResponseListener(SoloRequest request) {
		this.request = request;
	}

	@Override
	public void onResponse(String response) {
		// After NetworkUtils.exit() a late reply is dropped, so lists that exit cleared are not
		// refilled.
		if (NetworkUtils.exit)
			return;
		try {
			JSONArray apps = new JSONObject(response).getJSONArray("apps");
			for (int i = 0; i < apps.length(); i++) {
				JSONObject app = apps.getJSONObject(i);
				request.appList.add(app);
				// Example: three apps with com.example.notepad installed give appList 3, pickList
				// 2 and two links.
				if (!DeviceUtils.isApkInstalled(request.context, app.getString("package"))) {
					request.pickList.add(app);
					NetworkUtils.mNativeList.add(app.getString("link"));
				}
			}
		} catch (JSONException e) {
			// Entries added before the bad element stay in the lists; null is passed because no
			// VolleyError exists here, and that listener never reads it.
			new SoloPicksErrorListener(request).onErrorResponse(null);
			return;
		}
		request.requestState = 1;
		request.onSuccess();
	}
}
