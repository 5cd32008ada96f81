/*
 * Device queries for the SDK: package presence through PackageManager, and a country code from the
 * SIM or else the default locale.
 */
package home.solo.launcher.free.sdk.network.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class DeviceUtils {
	public static boolean isApkInstalled(Context context, String packageName) {
		try {
			// NameNotFoundException is the not-installed answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The SIM's country code, else the default locale's, in upper case. */
	public static String getCountryISOCode(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String code = telephony == null ? null : telephony.getSimCountryIso();
		// No SIM gives an empty code; the locale fallback can itself be empty, giving an empty
		// result.
		if (code == null || code.isEmpty())
			code = Locale.getDefault().getCountry();
		// Locale.US keeps upper-casing independent of the device language's case rules.
		return code.toUpperCase(Locale.US);
	}
}
