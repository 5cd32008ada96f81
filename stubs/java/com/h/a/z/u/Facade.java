// Stand-in for the ads, billing and game-services SDK (com.h.a.z.u), which can't be had: only what the AIR extension calls.
// Every call logs itself and its arguments under the tag "Facade". Billing always answers unpaid.
package com.h.a.z.u;

import android.app.Activity;
import android.util.Log;

import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.ad.IAdListener;
import com.h.a.z.u.f.IPaymentResult;
import com.h.a.z.u.free.IFreeResultListener;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class Facade
{
	private static final Facade instance = new Facade();
	private static Activity activity;
	private IPaymentResult paymentResult;
	private IFreeResultListener freeResultListener;
	private final Map<IAd.AD_MODE, IAdListener> shownAds = new EnumMap<IAd.AD_MODE, IAdListener>(IAd.AD_MODE.class);

	public static Facade Instance()
	{
		return instance;
	}

	/** The activity given to onCreate; null before that and after onDestroy. */
	public static Activity context()
	{
		return activity;
	}

	private static void log(String call, Object... args)
	{
		Log.i("Facade", call + Arrays.toString(args));
	}

	public void setPaymentCallback(IPaymentResult result)
	{
		log("setPaymentCallback");
		paymentResult = result;
	}

	public void onCreate(Activity a)
	{
		log("onCreate", a);
		activity = a;
	}

	public void onResume(Activity a, IFreeResultListener listener)
	{
		log("onResume", a);
		freeResultListener = listener;
	}

	public void onStart()
	{
		log("onStart");
	}

	public void onStop()
	{
		log("onStop");
	}

	public void onPause()
	{
		log("onPause");
	}

	public void onQuit()
	{
		log("onQuit");
	}

	public void onDestroy()
	{
		log("onDestroy");
		activity = null;
	}

	public void showAd(IAd.AD_MODE mode, IAd.AD_POS pos, IAdListener listener)
	{
		log("showAd", mode, pos);
		shownAds.put(mode, listener);
		listener.onAdShow();
	}

	public void hideAd(IAd.AD_MODE mode)
	{
		log("hideAd", mode);
		IAdListener listener = shownAds.remove(mode);
		if (listener != null)
		{
			listener.onAdHide();
		}
	}

	public void closeBanner()
	{
		log("closeBanner");
		hideAd(IAd.AD_MODE.BANNER);
	}

	public void showMoreGame()
	{
		log("showMoreGame");
	}

	public void showMoreGame(boolean value)
	{
		log("showMoreGame", value);
	}

	public void showInWebView(String url)
	{
		log("showInWebView", url);
	}

	public boolean isHasMoreGame()
	{
		log("isHasMoreGame");
		return false;
	}

	public String getMoreUrl()
	{
		log("getMoreUrl");
		return null;
	}

	public boolean hasFreeCoin()
	{
		log("hasFreeCoin");
		return false;
	}

	public boolean isMusicOn()
	{
		log("isMusicOn");
		return true;
	}

	public void showFreeCoin()
	{
		log("showFreeCoin");
		if (freeResultListener != null)
		{
			freeResultListener.onResult(0);
		}
	}

	/** Unpaid: the payment callback hears onFailure for the id. */
	public void doBilling(int id)
	{
		log("doBilling", id);
		if (paymentResult != null)
		{
			paymentResult.onFailure(id);
		}
	}

	public void signIn()
	{
		log("signIn");
	}

	public void signOut()
	{
		log("signOut");
	}

	public void showLeaderBoards(String id)
	{
		log("showLeaderBoards", id);
	}

	public void showAllLeaderBoards()
	{
		log("showAllLeaderBoards");
	}

	public void showAchievements()
	{
		log("showAchievements");
	}

	public void submitScore(String id, int score)
	{
		log("submitScore", id, score);
	}

	public void unlockAchievement(String id)
	{
		log("unlockAchievement", id);
	}

	public void revealAchievement(String id)
	{
		log("revealAchievement", id);
	}

	public void incrementAchievement(String id, int steps)
	{
		log("incrementAchievement", id, steps);
	}

	public void saveToCloud(int slot, String data)
	{
		log("saveToCloud", slot, data);
	}

	public void share(String title, String text, boolean withScreenshot)
	{
		log("share", title, text, withScreenshot);
	}

	public void share(boolean withScreenshot)
	{
		log("share", withScreenshot);
	}
}
