// Stand-in for the AIR runtime's Java API (com.adobe.fre), which can't be had: only what the extension and its example call.
package com.adobe.fre;

/** An ActionScript value: an int, a boolean or a String. Reading it as another type throws. */
public class FREObject
{
	private final Object value;

	private FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(int value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value)
	{
		return new FREObject(value);
	}

	public static FREObject newObject(String value)
	{
		return new FREObject(value);
	}

	public int getAsInt()
	{
		// A wrong type throws ClassCastException here; AIR throws FRETypeMismatchException.
		return (Integer) value;
	}

	public boolean getAsBool()
	{
		return (Boolean) value;
	}

	public String getAsString()
	{
		return (String) value;
	}

	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
