/*
 * Process-wide static state for the picks: the response listener and install receiver edit
 * mNativeList, openAppLink opens the link at mChangeLinkPosition, loadNextAppLink moves that
 * cursor round-robin, and exit stops late replies from refilling the list.
 */
package home.solo.launcher.free.sdk.network.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import home.solo.launcher.free.sdk.network.SoloRequest;

import java.util.ArrayList;

/** The store links of the picks, and which one opens next. */
public class NetworkUtils {
	public static boolean exit = false;
	public static ArrayList<String> mNativeList = new ArrayList<String>();
	public static int mChangeLinkPosition = 0;

	public static void initNativeLink(Context context) {
		// context is unused; this gives a fresh list and cursor 0 and leaves exit as it is.
		mNativeList = new ArrayList<String>();
		mChangeLinkPosition = 0;
	}

	public static void exit() {
		exit = true;
		mNativeList.clear();
	}

	public static void openAppLink(Context context, boolean notify) {
		// A cursor past the end, as after the list shrinks, opens nothing.
		if (mChangeLinkPosition >= mNativeList.size())
			return;
		open(context, mNativeList.get(mChangeLinkPosition));
		if (notify && SoloRequest.mSoloRequest != null)
			SoloRequest.mSoloRequest.onSuccess();
	}

	public static void loadNextAppLink(Context context, boolean open) {
		if (mNativeList.isEmpty())
			return;
		// Example: with three links, position 2 wraps to 0.
		mChangeLinkPosition = (mChangeLinkPosition + 1) % mNativeList.size();
		if (open)
			openAppLink(context, false);
	}

	public static void openAppStore(Context context, int index) {
		if (index >= 0 && index < mNativeList.size())
			open(context, mNativeList.get(index));
	}

	private static void open(Context context, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Needed to start an activity from a context that is not an activity, such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
