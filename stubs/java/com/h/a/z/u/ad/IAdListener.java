// Stand-in for the ads, billing and game-services SDK (com.h.a.z.u), which can't be had: only what the AIR extension calls.
package com.h.a.z.u.ad;

public interface IAdListener
{
	void onAdShow(Object... params);

	void onAdHide(Object... params);

	void onAdFailed(Object... params);

	void onAdClick(Object... params);
}
