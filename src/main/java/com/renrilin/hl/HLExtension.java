/*
 * Creates the HLContext for AIR, keeps the latest one in a public field, and forwards initialize
 * and dispose to its onCreate and onDestroy.
 */
package com.renrilin.hl;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class HLExtension implements FREExtension
{
	public HLContext context;
	public FREContext createContext(String contextType)
	{
		context  = new HLContext();
		return context;
	}
	
	@Override
	public void dispose()
	{
		context.onDestroy();
		context = null;
	}

	@Override
	public void initialize()
	{
		if(context!=null)
		{
			context.onCreate();
		}
	}


}
