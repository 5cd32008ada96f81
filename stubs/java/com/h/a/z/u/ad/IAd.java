// Stand-in for the ads, billing and game-services SDK (com.h.a.z.u), which can't be had: only what the AIR extension calls.
package com.h.a.z.u.ad;

public interface IAd
{
	enum AD_MODE
	{
		BANNER, INTERSTITIAL, VIDEO;

		/** The mode at that position; any other number throws. */
		public static AD_MODE valueOf(int i)
		{
			return values()[i];
		}
	}

	enum AD_POS
	{
		TOP, BOTTOM, CENTER;

		/** The position at that index; any other number throws. */
		public static AD_POS valueOf(int i)
		{
			return values()[i];
		}
	}
}
