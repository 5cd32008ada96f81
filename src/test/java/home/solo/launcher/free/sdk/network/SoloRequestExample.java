/*
 * Runs the SDK end to end against a local PartnerServer: init starts the list load, awaitLoad
 * pumps the main looper until it settles, then goToGooglePlay and two openAppstore calls open
 * store links, which printStarted reads back from Robolectric.
 */
package home.solo.launcher.free.sdk.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import partner.PartnerServer;

/** A launcher's use of the SDK against the partner-server stand-in; prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class SoloRequestExample {
	/** Idles the main looper, where Volley delivers, until the list has loaded or failed. */
	static void awaitLoad(SoloRequest request) throws InterruptedException {
		// Polls every 20 ms for up to 20 s while requestState is 2; on timeout it returns without
		// failing.
		for (long end = System.currentTimeMillis() + 20000; request.requestState == 2
				&& System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printStarted(Application app) {
		// Drains Robolectric's queue of started activities, printing each one's action and link.
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;)
			System.out.println("started: " + intent.getAction() + " " + intent.getDataString());
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PartnerServer server = new PartnerServer(PartnerServer.PORT);
		server.start();
		// Publisher 1001 and channel 7 show up in the list query the server receives.
		SoloRequest request = SoloRequest.init(app, "launcher", 1001, 7);
		awaitLoad(request);
		for (Object pick : request.pickList)
			System.out.println("pick: " + pick);
		request.goToGooglePlay(new SoloListener() {
			public void onLoading() {
				System.out.println("onLoading");
			}

			public void onSuccess() {
				System.out.println("onSuccess");
			}
		}, () -> System.out.println("onError"));
		printStarted(app);
		for (int i = 0; i < 2; i++) {
			request.openAppstore();
			printStarted(app);
		}
		request.exit();
		server.stop();
	}
}
