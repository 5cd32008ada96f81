/*
 * Robolectric tests of SoloRequest against a local PartnerServer serving three apps: loading and
 * filtering, the requestState values (1 loaded, 2 loading, 3 failed), goToGooglePlay's callbacks,
 * link rotation, the install receiver, exit, and the single shared instance; tearDown exits the
 * shared request and stops the server so static state does not leak between tests.
 */
package home.solo.launcher.free.sdk.network;

import static home.solo.launcher.free.sdk.network.SoloRequestExample.awaitLoad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import home.solo.launcher.free.sdk.network.util.NetworkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import partner.PartnerServer;

@RunWith(RobolectricTestRunner.class)
public class SoloRequestTest {
	/**
	 * Store links of the server's three apps.
	 */
	private static final String PUZZLE = "market://details?id=com.example.puzzletown";
	private static final String NOTEPAD = "market://details?id=com.example.notepad";
	private static final String LIGHT = "market://details?id=com.example.flashlight";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Records listener callbacks in order as loading, success and error.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final SoloListener listener = new SoloListener() {
		public void onLoading() {
			calls.add("loading");
		}

		public void onSuccess() {
			calls.add("success");
		}
	};
	private final SoloErrorListener errorListener = () -> calls.add("error");
	private PartnerServer server;

	@After
	public void tearDown() {
		// exit nulls the static instance, so the next test's init builds a new request.
		if (SoloRequest.mSoloRequest != null)
			SoloRequest.mSoloRequest.exit();
		if (server != null)
			server.stop();
	}

	private SoloRequest init() {
		return SoloRequest.init(app, "launcher", 1001, 7);
	}

	private SoloRequest load() throws Exception {
		server = new PartnerServer(PartnerServer.PORT);
		server.start();
		SoloRequest request = init();
		awaitLoad(request);
		return request;
	}

	/**
	 * Consumes the next started activity; null when none was started.
	 */
	private String nextStarted() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	@Test
	public void loadSendsTheUrlParametersAndPicksTheAppsNotInstalled() throws Exception {
		// Marks notepad installed before loading, so it must be left out of the picks.
		shadowOf(app.getPackageManager()).addPackage("com.example.notepad");
		SoloRequest request = load();
		// Fixed list parameters first, then the YeahMobiUrlBuilder tail; exactly one request was
		// sent.
		assertEquals(Arrays.asList("page=1&size=10&campaign=US&category=apps&version_code=113&publisher_id=1001"
				+ "&channel_id=7&package_name=" + app.getPackageName()), server.queries);
		assertEquals(1, request.requestState);
		// appList keeps all three apps; pickList and mNativeList keep the two not installed.
		assertEquals(3, request.appList.size());
		assertEquals(2, request.pickList.size());
		assertEquals(Arrays.asList(PUZZLE, LIGHT), NetworkUtils.mNativeList);
	}

	@Test
	public void goToGooglePlayWhenLoadedOpensTheLinkAndMovesOn() throws Exception {
		// With the list loaded, goToGooglePlay opens the link at cursor 0, calls onSuccess and
		// advances the cursor to 1.
		load().goToGooglePlay(listener, errorListener);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(PUZZLE, opened.getDataString());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(Arrays.asList("success"), calls);
		assertEquals(1, NetworkUtils.mChangeLinkPosition);
	}

	@Test
	public void goToGooglePlayWhileLoadingTellsOnLoadingOnceASecond() throws Exception {
		// A server that never answers keeps the list loading.
		try (ServerSocket silent = new ServerSocket(PartnerServer.PORT, 50, InetAddress.getLoopbackAddress())) {
			SoloRequest request = init();
			request.goToGooglePlay(listener, errorListener);
			// A second call within the same second adds no onLoading.
			request.goToGooglePlay(listener, errorListener);
			assertEquals(Arrays.asList("loading"), calls);
			// Advances Robolectric's clock one second, after which onLoading is reported again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			request.goToGooglePlay(listener, errorListener);
			assertEquals(Arrays.asList("loading", "loading"), calls);
		}
	}

	@Test
	public void goToGooglePlayAfterAFailedLoadReloadsAndTellsOnErrorOnce() throws Exception {
		// No server is listening, so the load fails and requestState becomes 3.
		SoloRequest request = init();
		awaitLoad(request);
		assertEquals(3, request.requestState);
		// After a failure, goToGooglePlay starts a reload, putting requestState back to 2.
		request.goToGooglePlay(listener, errorListener);
		assertEquals(2, request.requestState);
		awaitLoad(request);
		// The errorListener given to goToGooglePlay is the one that hears onError.
		request.onError();
		assertEquals(Arrays.asList("error"), calls);
		server = new PartnerServer(PartnerServer.PORT);
		server.start();
		request.goToGooglePlay(listener, errorListener);
		awaitLoad(request);
		assertEquals(1, request.requestState);
		// Nothing is installed in this test, so all three apps become picks.
		assertEquals(3, request.pickList.size());
	}

	@Test
	public void openAppstoreRotatesThroughTheLinks() throws Exception {
		SoloRequest request = load();
		request.goToGooglePlay(listener, errorListener);
		// Discards the link the first goToGooglePlay opened.
		nextStarted();
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			request.openAppstore();
			String link = nextStarted();
			// Some calls may open nothing, so only real opens are kept.
			if (link != null)
				opened.add(link);
		}
		// All three links must appear, and no link may open twice in a row.
		assertTrue(opened.containsAll(Arrays.asList(PUZZLE, NOTEPAD, LIGHT)));
		for (int i = 1; i < opened.size(); i++)
			assertNotEquals(opened.get(i - 1), opened.get(i));
	}

	@Test
	public void installReceiverDropsTheInstalledPick() throws Exception {
		SoloRequest request = load();
		// getSchemeSpecificPart of this URI gives com.example.notepad, the pick to drop.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notepad")));
		// Idling the main looper delivers the broadcast to the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, request.pickList.size());
		assertEquals(Arrays.asList(PUZZLE, LIGHT), NetworkUtils.mNativeList);
	}

	@Test
	public void exitClearsEverythingAndInitStartsAfresh() throws Exception {
		// Threads alive before the test, so only Volley dispatchers started by this init are
		// checked.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		SoloRequest first = load();
		first.exit();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher)) {
				// exit must stop the request queue's dispatchers, each within five seconds.
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		assertNull(SoloRequest.mSoloRequest);
		assertNull(first.pickList);
		assertTrue(NetworkUtils.mNativeList.isEmpty());
		// After exit, init builds a new request, which loads all three apps again and sends a
		// second query.
		SoloRequest second = init();
		assertNotSame(first, second);
		awaitLoad(second);
		assertEquals(3, second.pickList.size());
		assertEquals(2, server.queries.size());
	}

	@Test
	public void withNoSourceNothingHappensAndASecondInitKeepsTheFirst() {
		// A null source leaves the request inert: no load and no callbacks.
		SoloRequest request = SoloRequest.init(app, null, 1001, 7);
		// A second init returns the first request and ignores its arguments.
		assertSame(request, SoloRequest.init(app, "launcher", 1, 2));
		assertNull(SoloRequest.client_source);
		request.goToGooglePlay(listener, errorListener);
		assertTrue(calls.isEmpty());
		// goToGooglePlay did not store the listener in the static field.
		assertFalse(SoloRequest.listener == listener);
	}
}
