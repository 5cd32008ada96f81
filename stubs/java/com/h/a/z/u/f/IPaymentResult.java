// Stand-in for the ads, billing and game-services SDK (com.h.a.z.u), which can't be had: only what the AIR extension calls.
package com.h.a.z.u.f;

public interface IPaymentResult
{
	void onTimesOut(int id, Object... params);

	void onSuccess(int id, Object... params);

	void onFailure(int id, Object... params);

	void onCancel(int id, Object... params);
}
