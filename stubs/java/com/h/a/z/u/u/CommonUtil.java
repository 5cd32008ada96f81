// Stand-in for the ads, billing and game-services SDK (com.h.a.z.u), which can't be had: only what the AIR extension calls.
package com.h.a.z.u.u;

import android.app.AlertDialog;
import android.widget.Toast;

import com.h.a.z.u.Facade;

public class CommonUtil
{
	public static void Toast(String text, boolean isLong)
	{
		Toast.makeText(Facade.context(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ShowAlertDialog(String title, String message, String positive, String negative, String neutral, boolean cancelable)
	{
		new AlertDialog.Builder(Facade.context()).setTitle(title).setMessage(message).setPositiveButton(positive, null)
				.setNegativeButton(negative, null).setNeutralButton(neutral, null).setCancelable(cancelable).show();
	}
}
