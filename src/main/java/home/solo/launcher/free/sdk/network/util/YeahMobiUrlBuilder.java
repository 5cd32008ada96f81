/*
 * Yields the query tail naming the caller: publisher 1001 and channel 7 give
 * "&publisher_id=1001&channel_id=7&package_name=" plus the host app's package, appended after the
 * fixed list parameters.
 */
package home.solo.launcher.free.sdk.network.util;

import android.content.Context;

/** Builds the rest of the list URL's query: who asks for it, starting with "&". */
public class YeahMobiUrlBuilder {
	private final Context context;
	private final long publisherId;
	private final long channelId;

	public YeahMobiUrlBuilder(Context context, long publisherId, long channelId) {
		this.context = context;
		this.publisherId = publisherId;
		this.channelId = channelId;
	}

	public String buildUrlString() {
		return "&publisher_id=" + publisherId + "&channel_id=" + channelId
				+ "&package_name=" + context.getPackageName();
	}
}
