// Stand-in for the ads, billing and game-services SDK (com.h.a.z.u), which can't be had: only what the AIR extension calls.
package com.h.a.z.u.free;

public interface IFreeResultListener
{
	void onResult(int coin);
}
