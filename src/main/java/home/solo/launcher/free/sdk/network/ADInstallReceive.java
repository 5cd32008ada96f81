/*
 * Runs on a package broadcast: the data URI "package:com.example.notepad" gives
 * "com.example.notepad" from getSchemeSpecificPart, and the first pick in the shared
 * SoloRequest.mSoloRequest whose "package" field equals it goes, with its link.
 */
package home.solo.launcher.free.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import home.solo.launcher.free.sdk.network.util.NetworkUtils;

import org.json.JSONObject;

/** Drops a newly installed app from the picks and its link from the links to open. */
public class ADInstallReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SoloRequest request = SoloRequest.mSoloRequest;
		// With no request, no pick list or no data URI, nothing is touched.
		if (request == null || request.pickList == null || intent.getData() == null)
			return;
		String packageName = intent.getData().getSchemeSpecificPart();
		for (Object pick : request.pickList) {
			JSONObject app = (JSONObject) pick;
			if (packageName.equals(app.optString("package"))) {
				// Returning right after the removal keeps the for-each from going on over the
				// modified list.
				request.pickList.remove(app);
				NetworkUtils.mNativeList.remove(app.optString("link"));
				return;
			}
		}
	}
}
