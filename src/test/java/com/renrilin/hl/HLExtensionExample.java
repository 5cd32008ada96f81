/*
 * Drives an AIR native extension with no runtime present: it reads the initializer class from
 * extension.xml, starts the extension in the runtime's order, calls a fixed list of functions with
 * ActionScript-like arguments, and prints each result and then every status event the context
 * collected.
 */
package com.renrilin.hl;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** Does the AIR runtime's part for the extension named in extension.xml, and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class HLExtensionExample
{
	/** ActionScript values as AIR hands them in: ints, booleans and Strings. */
	static FREObject[] args(Object... values)
	{
		FREObject[] objects = new FREObject[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// Anything not Integer or Boolean is cast to String, so other types throw
			// ClassCastException.
			objects[i] = values[i] instanceof Integer ? FREObject.newObject((Integer) values[i])
					: values[i] instanceof Boolean ? FREObject.newObject((Boolean) values[i]) : FREObject.newObject((String) values[i]);
		}
		return objects;
	}

	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		// Set first: the context's getActivity reads this static.
		FREContext.hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
		String initializer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("extension.xml"))
				.getElementsByTagName("initializer").item(0).getTextContent();
		// Needs an accessible no-argument constructor on that class.
		FREExtension extension = (FREExtension) Class.forName(initializer).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		Map<String, FREFunction> functions = context.getFunctions();
		// Each row is a function name followed by its arguments; the last submitScore lacks its
		// score, exercising a wrong argument count.
		Object[][] calls = { { "showAd", 0, 1 }, { "hideAd", 0 }, { "doBilling", 3 }, { "isMusicOn" }, { "getMoreUrl" },
				{ "toast", "Saved", false }, { "submitScore", "best", 120 }, { "submitScore", "best" } };
		for (Object[] call : calls)
		{
			FREObject[] callArgs = args(Arrays.copyOfRange(call, 1, call.length));
			// A name missing from getFunctions gives null and a NullPointerException here.
			System.out.println(Arrays.toString(call) + " returns " + functions.get(call[0]).call(context, callArgs));
		}
		for (String event : context.statusEvents)
		{
			System.out.println("status event: " + event);
		}
		context.dispose();
		extension.dispose();
	}
}
