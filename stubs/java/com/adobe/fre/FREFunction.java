// Stand-in for the AIR runtime's Java API (com.adobe.fre), which can't be had: only what the extension and its example call.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
