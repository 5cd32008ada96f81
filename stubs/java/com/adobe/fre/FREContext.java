// Stand-in for the AIR runtime's Java API (com.adobe.fre), which can't be had: only what the extension and its example call.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	/** The AIR application's activity, handed in by the host. */
	public static Activity hostActivity;
	/** Every status event dispatched, as "code level", in order, for the host to read. */
	public final List<String> statusEvents = new ArrayList<String>();

	public Activity getActivity()
	{
		return hostActivity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		// Only recorded here; AIR's method sends a StatusEvent to ActionScript instead.
		statusEvents.add(code + " " + level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
