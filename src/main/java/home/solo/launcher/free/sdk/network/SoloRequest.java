/*
 * Keeps one process-wide SoloRequest, made by init, that fetches a gzip-encoded app list through a
 * Volley queue and tracks progress in requestState. The constructor builds the list URL, queues
 * the fetch and registers a package-added receiver. exit undoes these steps and clears the
 * singleton so init can build a new one. goToGooglePlay acts on requestState. The static flags
 * errorNotified and loadingNotified limit how often the error and loading callbacks fire.
 */
package home.solo.launcher.free.sdk.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import home.solo.launcher.free.sdk.network.util.DeviceUtils;
import home.solo.launcher.free.sdk.network.util.GZipRequest;
import home.solo.launcher.free.sdk.network.util.LogUtils;
import home.solo.launcher.free.sdk.network.util.NetworkUtils;
import home.solo.launcher.free.sdk.network.util.YeahMobiUrlBuilder;

import java.util.ArrayList;

public class SoloRequest {
	public static boolean IS_GOOGLE_PLAT_INSTALL = false;
	/**
	 * Set true by each goToGooglePlay call and cleared by onError, so errorListener fires at most
	 * once per call.
	 */
	private static boolean errorNotified = true;
	/**
	 * Cleared by onLoading and set true again by RequestHandler one second after goToGooglePlay,
	 * which throttles onLoading callbacks.
	 */
	static boolean loadingNotified = true;
	
	static boolean appstoreOpening = false;
	/**
	 * Round-robin position into NetworkUtils.mNativeList used by openAppstore; being static, it is
	 * kept across exit and init.
	 */
	private static int appstoreIndex = 0;
	
	private static boolean receiverRegistered = false;

	private int page = 1;// 页数
	private int pageSize = 10;// 每页数目
	private int versionCode = 113;// 版本号

	public static String client_source;

	private static long publisherId;
	private static long channelId;

	public static SoloRequest mSoloRequest;

	private RequestQueue requestQueue;

	private ADInstallReceive installReceiver;
	Context context;
	ArrayList appList;
	ArrayList pickList;

	public static SoloListener listener;
	public static SoloErrorListener errorListener;

	private String url;
	/**
	 * Bound to the looper of the constructing thread, so the instance must be created on a thread
	 * that has one, and the delayed message is handled there.
	 */
	private Handler handler = new RequestHandler(this, Looper.myLooper());

	// 1: loaded, 2: loading, 3: failed
	int requestState = 2;

	String countryCode;

	private SoloRequest() {

	}

	/**
	 * publisherId and channelId must already be set, which init does, before YeahMobiUrlBuilder
	 * reads them. The url must also be complete before loadSoloPicks queues it.
	 */
	private SoloRequest(Context context, String source) {

		this.context = context;
		
		SoloRequest.client_source = source;
		
		IS_GOOGLE_PLAT_INSTALL = DeviceUtils.isApkInstalled(context, "com.android.vending");

		appList = new ArrayList();
		pickList = new ArrayList();
		
		NetworkUtils.initNativeLink(context);

		NetworkUtils.exit = false;

		countryCode = DeviceUtils.getCountryISOCode(context);
		// With country code us the query reads
		// page=1&size=10&campaign=us&category=apps&version_code=113, and the builder's parameters
		// follow it.
		url = "http://cooperation.app-partner.example:17209/apps?page=" + page
				+ "&size=" + pageSize + "&campaign=" + countryCode
				+ "&category=apps&version_code=" + versionCode;

		YeahMobiUrlBuilder urlBuilder = new YeahMobiUrlBuilder(context,
				publisherId, channelId);

		url = url + urlBuilder.buildUrlString();

		appstoreOpening = false;
		
		loadSoloPicks();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		if (installReceiver == null) {
			installReceiver = new ADInstallReceive();
		}
		context.registerReceiver(installReceiver, intentFilter);
		
		// Guards exit against unregistering twice, which would throw IllegalArgumentException.
		receiverRegistered = true;
	}

	private void loadSoloPicks() {
		LogUtils.i("", "====loadSoloPicks===" + url);

		// A null or empty URL queues nothing and leaves requestState unchanged.
		if (url != null && !url.equals("")) {
			GZipRequest request = new GZipRequest(Request.Method.GET, url,
					new SoloPicksResponseListener(this), new SoloPicksErrorListener(this));
			addToRequestQueue(request);
		}
	}

	private void cancelRequests() {
		// Matches the tag that addToRequestQueue puts on every request it adds.
		getRequestQueue().cancelAll("REQUEST");
	}

	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}

		return requestQueue;
	}

	public static SoloRequest init(Context context, String source,
			int publisherId, int channelId) {
		// Later calls ignore their arguments and return the existing instance until exit clears
		// it.
		if (mSoloRequest == null) {
			SoloRequest.publisherId = publisherId;
			SoloRequest.channelId = channelId;
			mSoloRequest = new SoloRequest(context, source);
		}
		return mSoloRequest;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag("REQUEST");
		getRequestQueue().add(req);
	}

	public void exit() {
		LogUtils.i("", "====exit");
		NetworkUtils.exit();
		cancelRequests();
		getRequestQueue().stop();
		
		if(installReceiver != null && receiverRegistered){
			receiverRegistered = false;
			context.unregisterReceiver(installReceiver);
		}
		
		appstoreOpening = false;
		
		if(appList != null){
			appList.clear();
			appList = null;
		}
		if(pickList != null){
			pickList.clear();
			pickList = null;
		}
		
		// Clearing the singleton lets the next init construct a fresh instance with new ids and
		// source.
		mSoloRequest = null;
	}

	public void goToGooglePlay(SoloListener listener,
			SoloErrorListener errorListener) {

		LogUtils.i("goToGooglePlay", "===requestSucceed:" + requestState
				+ "  position:" + NetworkUtils.mChangeLinkPosition);
		// Without a client source the method does nothing, and no callbacks fire.
		if (client_source == null || client_source.equals(""))
			return;

		errorNotified = true;
		appstoreOpening = true;
		// Any pending reset is dropped and a new one is scheduled, so onLoading can fire again one
		// second later.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 1000L);
		
		SoloRequest.listener = listener;
		SoloRequest.errorListener = errorListener;

		// When loaded, the current link opens and the next is loaded ahead. When failed, the state
		// goes back to loading and the list is fetched again. While loading, the listener is told
		// once.
		if (requestState == 1) {
			NetworkUtils.openAppLink(context, true);
			NetworkUtils.loadNextAppLink(context, false);
		} else if (requestState == 3) {
			requestState = 2;
			cancelRequests();
			loadSoloPicks();
		}else if (requestState == 2) {
			onLoading();
		}

	}

	public void onError() {
		if (errorListener != null && errorNotified) {
			errorNotified = false;
			errorListener.onError();
		}
	}

	public void onLoading() {
		if (listener != null && loadingNotified) {
			loadingNotified = false;
			listener.onLoading();
		}
	}

	public void onSuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
	}
	
	public void openAppstore() {
		if(appstoreOpening)
		{
			NetworkUtils.openAppStore(context, appstoreIndex);
			// The index wraps to 0 once it reaches the list size, so with 3 entries it visits 0,
			// 1, 2, then 0 again.
			appstoreIndex++;
			if(appstoreIndex >= NetworkUtils.mNativeList.size()){
				appstoreIndex = 0;
			}
		}
	}
}
