/*
 * Callback passed to goToGooglePlay: onLoading while the list still loads, onSuccess once a store
 * link has opened.
 */
package home.solo.launcher.free.sdk.network;

public interface SoloListener {
	void onLoading();

	void onSuccess();
}
