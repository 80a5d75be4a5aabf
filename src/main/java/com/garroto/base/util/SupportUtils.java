/*
 * Support helpers that open an email chooser or the dialer using strings from StringResources,
 * read the app's version name from PackageManager, and format numeric strings. The version lookups
 * return an empty string when the package can't be found, which leaves the app version in the
 * support email empty.
 */
package com.garroto.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.garroto.R;
import com.garroto.resources.StringResources;

import java.util.Collection;

public final class SupportUtils {

	/**
	 * The body fills support_mail_body_message with, in this order, platformVersion, the app
	 * version, manufacturer plus model, and the OS release. The "v " prefix added by
	 * getAppVersionName is removed, so the body holds the bare versionName.
	 */
	public static void sendSupportEmail(Context ctx, String platformVersion) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { StringResources.getString(ctx,
				R.string.support_email_address_android) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, StringResources.getString(ctx, R.string.support_mail_subject));

		final String deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		final String osVersion = "Android " + android.os.Build.VERSION.RELEASE;
		final String appVersion = getAppVersionName(ctx).replace("v ", "");
		final String body =
				StringResources.getFormattedString(ctx, R.string.support_mail_body_message, platformVersion,
						appVersion, deviceModel, osVersion);

		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		// Wrapping the intent in a chooser shows the app picker on every send instead of going to
		// a remembered default app.
		ctx.startActivity(Intent.createChooser(emailIntent,
				StringResources.getString(ctx, R.string.support_send_email_chooser_title)));
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; it doesn't place the call, so
	 * no CALL_PHONE permission is needed.
	 */
	public static void dialCustomerService(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(StringResources.getString(ctx, R.string.general_customer_service_number_internal)));
		ctx.startActivity(intent);
	}

	/**
	 * Returns "v " followed by versionName, or "" if the package lookup fails; a null versionName
	 * gives "v null".
	 */
	public static String getAppVersionNumber(Context ctx) {

		String version = "";

		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = "v " + pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			new StringBuilder("Getting version number failed: ").append(e);
		}

		return version;
	}

	/**
	 * Same lookup and "v " prefix as getAppVersionNumber; sendSupportEmail strips that prefix
	 * again.
	 */
	public static String getAppVersionName(Context ctx) {

		String version = "";

		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = "v " + pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			new StringBuilder("Getting version name failed: ").append(e);
		}

		return version;
	}

	/**
	 * Rounds with the default locale, so "3.14159" gives 3.14, and some locales use a comma as
	 * separator. A non-numeric string throws NumberFormatException, and null throws
	 * NullPointerException.
	 */
	public static String formatTwoDecimals(String value) {
		return String.format("%.2f", Double.valueOf(value));
	}

	public static boolean isNullOrEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/**
	 * "2.5" gives 2.500 and "abc" gives "", but a null string still throws NullPointerException,
	 * because only NumberFormatException is caught.
	 */
	public static String formatThreeDecimals(String value) {
		String formatted = "";
		try {
			formatted = String.format("%.3f", Double.valueOf(value));
		} catch (NumberFormatException nfe) {
			// not a number; returns an empty string
		}
		return formatted;
	}

	/**
	 * Check if the calling thread is the application's main looper thread
	 * 
	 * @return true if on main thread
	 */
	public static boolean isMainThread() {
		// myLooper is null on threads without a looper, so on those threads this returns false.
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
