/*
 * Unit tests of HLExtension on Robolectric: each test starts it in AIR's order, calls functions by
 * name, and checks what reached the Facade through its log lines and what came back as status
 * events, toasts or dialogs.
 */
package com.renrilin.hl;

import static com.renrilin.hl.HLExtensionExample.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.h.a.z.u.Facade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HLExtensionTest
{
	private HLExtension extension;
	private FREContext context;
	private Map<String, FREFunction> functions;

	/** Starts the extension in AIR's order: constructor, initialize, createContext, getFunctions. */
	@Before
	public void startAsAir()
	{
		// Must precede initialize: Facade.context() is expected to be this activity afterwards.
		FREContext.hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
		extension = new HLExtension();
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
		// Clears startup log lines so facadeCalls shows only what the test itself triggers.
		ShadowLog.clear();
	}

	@After
	public void disposeAsAir()
	{
		context.dispose();
		extension.dispose();
	}

	private FREObject call(String name, Object... values)
	{
		// An unknown name gives null from the map and a NullPointerException.
		return functions.get(name).call(context, args(values));
	}

	private static List<String> facadeCalls()
	{
		List<String> calls = new ArrayList<String>();
		// Each entry is Facade's call name followed by Arrays.toString of its arguments.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facade"))
		{
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void billingResultReachesTheBillingContextAfterAirStart()
	{
		assertSame(FREContext.hostActivity, Facade.context());
		call("doBilling", 3);
		// Facade's doBilling always fails; the extension turns onFailure for id 3 into this event.
		assertEquals(Arrays.asList("OnBillingFailed 3"), context.statusEvents);
	}

	@Test
	public void adsReportShowAndHide()
	{
		// Numbers index the enums in order: 1, 0 is INTERSTITIAL, TOP; later 0, 2 is BANNER,
		// CENTER.
		call("showAd", 1, 0);
		call("hideAd", 1);
		call("showAd", 0, 2);
		// closeBanner logs itself and then hideAd(BANNER), hence two Facade lines but one
		// OnAdHide.
		call("closeBanner");
		assertEquals(Arrays.asList("OnAdShow ", "OnAdHide ", "OnAdShow ", "OnAdHide "), context.statusEvents);
		assertEquals(Arrays.asList("showAd[INTERSTITIAL, TOP]", "hideAd[INTERSTITIAL]", "showAd[BANNER, CENTER]",
				"closeBanner[]", "hideAd[BANNER]"), facadeCalls());
	}

	@Test
	public void queriesAnswerAsFreObjects()
	{
		assertTrue(call("isMusicOn").getAsBool());
		assertFalse(call("hasFreeCoin").getAsBool());
		assertFalse(call("isHasMoreGame").getAsBool());
		// getMoreUrl's null answer comes back wrapped in an FREObject, not as a null FREObject.
		assertNull(call("getMoreUrl").getAsString());
	}

	@Test
	public void gameServicesAndShareReachTheFacadeInOrder()
	{
		call("signIn");
		call("showLeaderBoards", "weekly");
		call("showAllLeaderBoards");
		call("submitScore", "weekly", 120);
		call("showAchievements");
		call("unlockAchievement", "first");
		call("revealAchievement", "secret");
		call("incrementAchievement", "steps", 2);
		call("saveToCloud", 1, "level=4");
		call("share", "Fear", "I escaped", true);
		// The one-argument overload of share.
		call("share", false);
		call("signOut");
		assertEquals(Arrays.asList("signIn[]", "showLeaderBoards[weekly]", "showAllLeaderBoards[]",
				"submitScore[weekly, 120]", "showAchievements[]", "unlockAchievement[first]", "revealAchievement[secret]",
				"incrementAchievement[steps, 2]", "saveToCloud[1, level=4]", "share[Fear, I escaped, true]", "share[false]",
				"signOut[]"), facadeCalls());
	}

	@Test
	public void toastAndAlertDialogAreShown()
	{
		call("toast", "Saved", true);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// true as the second argument selects LENGTH_LONG.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// Six arguments: title, message, three button labels and a flag; the fifth argument labels
		// the neutral button.
		call("alertDialog", "Quit?", "Progress is saved", "Yes", "No", "Later", false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void lifecycleReachesTheFacadeAndFreeCoinsComeBack()
	{
		call("onResume");
		call("onStart");
		// showFreeCoin answers 0 through the listener handed over in onResume, so onResume must
		// come first.
		call("showFreeCoin");
		call("onPause");
		call("onStop");
		call("onQuit");
		call("onDestroy");
		assertEquals(Arrays.asList("OnFreeCoin 0"), context.statusEvents);
		// onResume is handed the host activity.
		assertEquals(Arrays.asList("onResume[" + FREContext.hostActivity + "]", "onStart[]", "showFreeCoin[]", "onPause[]",
				"onStop[]", "onQuit[]", "onDestroy[]"), facadeCalls());
		// onDestroy clears the activity that onCreate stored.
		assertNull(Facade.context());
	}

	@Test
	public void wrongArgumentCountsAreIgnoredAndBadEnumNumbersSwallowed()
	{
		// Each call here has too few or too many arguments and must do nothing.
		call("showAd", 1);
		call("hideAd");
		call("doBilling", 3, 4);
		call("alertDialog", "Quit?");
		assertTrue(facadeCalls().isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// 7 and -1 lie outside the three-value enums, so valueOf throws; the extension must
		// swallow that without reaching the Facade or sending events.
		call("showAd", 7, 0);
		call("hideAd", -1);
		assertTrue(facadeCalls().isEmpty());
		assertTrue(context.statusEvents.isEmpty());
	}
}
