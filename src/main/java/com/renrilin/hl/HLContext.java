/*
 * Exposes named native functions to the AIR runtime, each forwarding its arguments to the Facade
 * singleton or CommonUtil and returning null or a wrapped value. getFunctions builds the
 * name-to-function map and, when Facade.context() is null, first runs onCreate to register the
 * shared payment listener and hand the activity to the facade. Billing results reach ActionScript
 * through one static listener that dispatches to whichever context last called doBilling, kept in
 * a static field. Ad and free-coin callbacks instead capture the calling context directly. Most
 * functions check the argument count and do nothing on a mismatch, and conversion or call
 * exceptions are printed and swallowed.
 */
package com.renrilin.hl;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.h.a.z.u.Facade;
import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.ad.IAdListener;
import com.h.a.z.u.f.IPaymentResult;
import com.h.a.z.u.free.IFreeResultListener;
import com.h.a.z.u.u.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class HLContext extends FREContext
{
	/**
	 * Log tag used by the payment listener.
	 */
	private static final String TAG = "[ANE]";
	/**
	 * Keys of the function map; ActionScript must call each function by exactly this string.
	 */
	private static final String SHOW_URL_IN_WEBVIEW = "showInWebView";
	private static final String DO_BILLING = "doBilling";
	private static final String SHOW_FREE_COIN = "showFreeCoin";
	private static final String IS_MUSIC_ON = "isMusicOn";
	private static final String HAS_FREE_COIN = "hasFreeCoin";
	private static final String GET_MORE_URL = "getMoreUrl";
	private static final String IS_HAS_MORE = "isHasMoreGame";
	private static final String SHOW_MORE = "showMoreGame";
	private static final String HIDE_AD = "hideAd";
	private static final String SHOW_AD = "showAd";
	private static final String CLOSE_BANNER = "closeBanner";
	
	/**
	 * Lifecycle function names; each function forwards straight to the facade method of the same
	 * name.
	 */
	private static final String ON_DESTROY = "onDestroy";
	private static final String ON_QUIT = "onQuit";
	private static final String ON_PAUSE = "onPause";
	private static final String ON_STOP = "onStop";
	private static final String ON_START = "onStart";
	private static final String ON_RESUME = "onResume";
	
	
	/**
	 * Names for dialog, sharing, cloud save, leaderboard and achievement functions.
	 */
	private static final String TOAST = "toast";
	private static final String SHOW_ALERT_DIALOG = "alertDialog";
	private static final String SHARE = "share";
	private static final String SAVE_TO_CLOUD = "saveToCloud";
	private static final String INCREMENT_ACHIEVEMENT = "incrementAchievement";
	private static final String REVEAL_ACHIEVEMENT = "revealAchievement";
	private static final String UNLOCK_ACHIEVEMENT = "unlockAchievement";
	private static final String SHOW_ACHIEVEMENTS = "showAchievements";
	private static final String SUBMIT_SCORE = "submitScore";
	private static final String SHOW_ALL_LEADERBOARDS = "showAllLeaderBoards";
	private static final String SHOW_LEADERBOARDS = "showLeaderBoards";
	private static final String SIGN_OUT = "signOut";
	private static final String SIGN_IN = "signIn";
	// context that receives billing results, set by the last doBilling call
	private static FREContext context;
	
	/**
	 * Each callback logs, then dispatches a status event whose code names the outcome and whose
	 * level is the id as text, so id 3 on success becomes ("OnBillingSuccess", "3"). The null
	 * checks cover results arriving before any doBilling call, which are only logged.
	 */
	private static final IPaymentResult paymentResult = new IPaymentResult()
	{
		@Override
        public void onTimesOut(int id, Object... params)
        {
			Log.w(TAG,context+" OnBillingTimeout : "+id);
			if(context!=null)
			{
				context.dispatchStatusEventAsync("OnBillingTimeout", id+"");
			}
        }
		
		@Override
        public void onSuccess(int id, Object... params)
        {
			Log.w(TAG,context+" OnBillingSuccess : "+id);
			if(context!=null)
			{
				context.dispatchStatusEventAsync("OnBillingSuccess", id+"");
			}
        }
		
		@Override
        public void onFailure(int id, Object... params)
        {	
			Log.w(TAG,context+" OnBillingFailed : "+id);
			if(context!=null)
			{
				context.dispatchStatusEventAsync("OnBillingFailed", id+"");
			}
        }
		
		@Override
        public void onCancel(int id, Object... params)
        {
			Log.w(TAG,context+" OnBillingCancel : "+id);
			if(context!=null)
			{
				context.dispatchStatusEventAsync("OnBillingCancel", id+"");
			}
        }
	};
	/**
	 * Empty; all setup happens in onCreate, reached from getFunctions or from the extension's
	 * initialize.
	 */
	public HLContext()
	{
		
	}
	
	public void onCreate()
	{
		// Registers the payment listener, then starts the facade. getFunctions calls this.
		Facade.Instance().setPaymentCallback(paymentResult);
		Facade.Instance().onCreate(getActivity());
	}

	/**
	 * Nothing is released here; facade teardown runs through onDestroy or the onDestroy function.
	 */
	@Override
	public void dispose()
	{
		
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map is built on every call, so each returned map holds its own function instances.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		// AIR calls initialize before createContext, so initialize finds no context and the facade
		// (with the payment listener) starts here when it has no context yet.
		if(Facade.context()==null)
		{
			onCreate();
		}
		// One try covers every registration, so an exception partway returns a map holding only
		// the functions put before it.
		try
		{
			// Needs the activity, unlike the other lifecycle calls, and passes a listener that
			// forwards a coin count as OnFreeCoin with the count as level, for example 50 becomes
			// "50".
			functionMap.put(ON_RESUME, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					Facade.Instance().onResume(context.getActivity(),new IFreeResultListener() {
						
						@Override
						public void onResult(int coin) 
						{
							context.dispatchStatusEventAsync("OnFreeCoin", coin+"");
						}
					});
					return null;
				}
			});
			// onStart through onDestroy ignore their arguments and always return null.
			functionMap.put(ON_START, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().onStart();
					return null;
				}
			});
			functionMap.put(ON_STOP, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().onStop();
					return null;
				}
			});
			functionMap.put(ON_PAUSE, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().onPause();
					return null;
				}
			});
			functionMap.put(ON_QUIT, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().onQuit();
					return null;
				}
			});
			functionMap.put(ON_DESTROY, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().onDestroy();
					return null;
				}
			});
			functionMap.put(CLOSE_BANNER, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().closeBanner();
					return null;
				}
			});
			// Expects two ints converted by IAd.AD_MODE.valueOf and IAd.AD_POS.valueOf; if either
			// conversion or the call throws, the trace is printed and no listener is left
			// registered by this call.
			functionMap.put(SHOW_AD, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					// Any other argument count makes the call a silent no-op.
					if(args.length==2)
					{
						try
						{
							// Each of the four ad callbacks becomes a status event with an empty
							// level on the context that asked for the ad.
							Facade.Instance().showAd(IAd.AD_MODE.valueOf(args[0].getAsInt()), IAd.AD_POS.valueOf(args[1].getAsInt()),new IAdListener() 
							{
								@Override
								public void onAdShow(Object... params)
								{
									context.dispatchStatusEventAsync("OnAdShow", "");
								}
								
								@Override
								public void onAdHide(Object... params)
								{
									context.dispatchStatusEventAsync("OnAdHide", "");
								
								}
								
								@Override
								public void onAdFailed(Object... params)
								{
									context.dispatchStatusEventAsync("OnAdFailed", "");
								}
								
								@Override
								public void onAdClick(Object... params)
								{
									context.dispatchStatusEventAsync("OnAdClick", "");
								}
							});
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
			// Takes one int mode, converted the same way as in showAd.
			functionMap.put(HIDE_AD, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					if(args.length==1)
					{
						try
						{
							Facade.Instance().hideAd(IAd.AD_MODE.valueOf(args[0].getAsInt()));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
			// No arguments calls the plain overload, one boolean the other; two or more arguments
			// do nothing.
			functionMap.put(SHOW_MORE, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					if(args.length==0)
					{
						Facade.Instance().showMoreGame();
					}else if(args.length==1)
					{
						try
						{
							Facade.Instance().showMoreGame(args[0].getAsBool());
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
			functionMap.put(SHOW_URL_IN_WEBVIEW, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					if(args.length==1)
					{
						try
						{
							Facade.Instance().showInWebView(args[0].getAsString());
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
			// Returns the facade's answer wrapped for ActionScript, or null if wrapping or the
			// call throws.
			functionMap.put(IS_HAS_MORE, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					FREObject obj = null;
					try
					{
						obj = FREObject.newObject(Facade.Instance().isHasMoreGame());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					return obj;
				}
			});
			
		
			// Same wrap-or-null pattern as isHasMoreGame, here for the facade's URL.
			functionMap.put(GET_MORE_URL, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					FREObject obj = null;
					try
					{
						obj = FREObject.newObject(Facade.Instance().getMoreUrl());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					return obj;
				}
			});
			
			// Same wrap-or-null pattern for the free-coin check.
			functionMap.put(HAS_FREE_COIN, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					FREObject obj = null;
					try
					{
						obj = FREObject.newObject(Facade.Instance().hasFreeCoin());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					return obj;
				}
			});
			
			// Same wrap-or-null pattern for the music setting.
			functionMap.put(IS_MUSIC_ON, new FREFunction()
			{
				@Override
				public FREObject call(final FREContext context, FREObject[] args)
				{
					FREObject obj = null;
					try
					{
						obj = FREObject.newObject(Facade.Instance().isMusicOn());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					return obj;
				}
			});
			
			// Ignores its arguments and returns nothing.
			functionMap.put(SHOW_FREE_COIN, new FREFunction()
			{
				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().showFreeCoin();
					return null;
				}
			});
			
			// Takes one int id; the outcome comes back later through the static payment listener,
			// not as a return value.
			functionMap.put(DO_BILLING, new FREFunction()
			{
				@Override
				public FREObject call(FREContext freContext, FREObject[] args)
				{
					if(args.length==1)
					{
						try
						{
							// Set before the billing call so a result delivered during doBilling
							// already finds a context; it is also set when getAsInt then throws.
							// Each call overwrites it, so results for an earlier purchase go to
							// the newest caller.
							context = freContext;
							Facade.Instance().doBilling(args[0].getAsInt());
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
			// signIn and signOut take no arguments and perform no count check.
			functionMap.put(SIGN_IN, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().signIn();
					return null;
				}
			});

			functionMap.put(SIGN_OUT, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().signOut();
					return null;
				}
			});
			// Expects one string id for the leaderboard to show.
			functionMap.put(SHOW_LEADERBOARDS, new FREFunction()
			{

				@Override
				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 1)
					{
						try
						{
							Facade.Instance().showLeaderBoards(args[0].getAsString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			// showAllLeaderBoards and showAchievements ignore any arguments.
			functionMap.put(SHOW_ALL_LEADERBOARDS, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().showAllLeaderBoards();
					return null;
				}
			});

			functionMap.put(SHOW_ACHIEVEMENTS, new FREFunction()
			{	
				public FREObject call(FREContext context, FREObject[] args)
				{
					Facade.Instance().showAchievements();
					return null;
				}
			});

			// Argument order is string id then int score, for example ("board", 100).
			functionMap.put(SUBMIT_SCORE, new FREFunction()
			{

				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 2)
					{
						try
						{
							Facade.Instance().submitScore(args[0].getAsString(), args[1].getAsInt());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});

			// Expects one string achievement id.
			functionMap.put(UNLOCK_ACHIEVEMENT, new FREFunction()
			{

				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 1)
					{
						try
						{
							Facade.Instance().unlockAchievement(args[0].getAsString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});

			// Expects one string achievement id, as in unlockAchievement.
			functionMap.put(REVEAL_ACHIEVEMENT, new FREFunction()
			{

				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 1)
					{
						try
						{
							Facade.Instance().revealAchievement(args[0].getAsString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});

			// String achievement id first, then the int step count.
			functionMap.put(INCREMENT_ACHIEVEMENT, new FREFunction()
			{

				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 2)
					{
						try
						{
							Facade.Instance().incrementAchievement(args[0].getAsString(), args[1].getAsInt());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			// Order is the reverse of submitScore: int first, then string.
			functionMap.put(SAVE_TO_CLOUD, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 2)
					{
						try
						{
							Facade.Instance().saveToCloud(args[0].getAsInt(), args[1].getAsString());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			// Three arguments call the two-string-and-boolean overload, one argument the
			// boolean-only overload; other counts do nothing. The count check sits inside the try
			// here.
			functionMap.put(SHARE, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					try
					{
						if (args.length == 3)
						{
							Facade.Instance().share(args[0].getAsString(), args[1].getAsString(), args[2].getAsBool());
						}
						else if (args.length == 1)
						{
							Facade.Instance().share(args[0].getAsBool());
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					return null;
				}
			});
			
			// Expects a string message and a boolean, passed straight to CommonUtil.Toast.
			functionMap.put(TOAST, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 2)
					{
						try
						{
							CommonUtil.Toast(args[0].getAsString(),args[1].getAsBool());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
			// Needs exactly six arguments: five strings followed by a boolean; anything else is
			// ignored.
			functionMap.put(SHOW_ALERT_DIALOG, new FREFunction()
			{
				public FREObject call(FREContext context, FREObject[] args)
				{
					if (args.length == 6)
					{
						try
						{
							CommonUtil.ShowAlertDialog(args[0].getAsString(),args[1].getAsString(),args[2].getAsString(),args[3].getAsString(),args[4].getAsString(),args[5].getAsBool());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return null;
				}
			});
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return functionMap;
	}

	

	/**
	 * Called by HLExtension.dispose; it makes the same facade call as the onDestroy function, so
	 * both paths may reach the facade.
	 */
	public void onDestroy()
	{
		
		Facade.Instance().onDestroy();
	}

}
