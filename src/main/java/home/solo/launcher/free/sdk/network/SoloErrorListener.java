/*
 * Callback passed to goToGooglePlay; onError carries no detail about the failure.
 */
package home.solo.launcher.free.sdk.network;

public interface SoloErrorListener {
	void onError();
}
