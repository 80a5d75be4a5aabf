/*
 * Static helpers that read the app's package version and label, tell whether the app's process is
 * in the background, and run a root check. The root check chains shell probes through
 * DeviceCommand, which starts each one with "/system/bin/sh -c". A probe without conditions
 * succeeds when the shell exits with 0. A probe with a MatchingCondition list succeeds when some
 * output line satisfies every condition. The probes are OR-ed in order, so the first success skips
 * the rest, and a package-archive check of the system Settings APK comes last.
 */
package com.lorvolor.android.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtils {

	/**
	 * Retrieves the current version of the application
	 * 
	 * @return Version of the application. E.g., 4.1.0
	 * @throw NameNotFoundException if a package name is not found in the package
	 *        manager
	 */
	@Deprecated
	public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
		PackageInfo pInfo;
		pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		String version = String.format("%s.%d", pInfo.versionName, pInfo.versionCode);
		return version;
	}

	/**
	 * Retrieves the version name of the application
	 * 
	 * @param context
	 * @return Version name of the application. E.g., 4.1.0
	 * @throws NameNotFoundException if a package name is not found in the package
	 *         manager
	 */
	public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
		PackageInfo pInfo;
		pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		// Can be null when the manifest sets no version name.
		String versionName = pInfo.versionName;
		return versionName;
	}

	/**
	 * Retrieves the version code of the application
	 * 
	 * @param context
	 * @return Version code of the application. E.g., 1
	 * @throws NameNotFoundException if a package name is not found in the package
	 *         manager
	 */
	public static int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
		PackageInfo pInfo;
		pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		int versionCode = pInfo.versionCode;
		return versionCode;
	}

	/**
	 * Convenience method to get application name.
	 * 
	 * @param context
	 * @return application name, or null if no label resource is defined
	 */
	public static String getApplictionLabel(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		String stringId = null;
		// labelRes is 0 when the label is not a string resource, so an app whose label is given as
		// literal text also gets null.
		if (applicationInfo.labelRes != 0) {
			stringId = context.getResources().getString(applicationInfo.labelRes);
		}
		return stringId;
	}

	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		for (RunningAppProcessInfo p : processes) {
			// Only IMPORTANCE_BACKGROUND counts as background, and any other importance value
			// counts as foreground. If several processes share the package name, one background
			// process is enough to return true.
			if (p.processName.equals(packageName) && p.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
				return true;
			}
		}
		return false;
	}

	public static class RootedDeviceUtils {
		private static final String TAG = "com.lorvolor.android.common.util.RootedDeviceUtils";
		private static final String SETTINGS_APK = "/system/app/Settings.apk";
		private static final String CYANOGENMOD_SUPERUSER = "cyanogenmod.superuser";

		public static boolean isDeviceRooted(Context ctx) {
			// Probes without conditions count as found on exit code 0. "id" must show a
			// "uid=0(root)" token. The build tags line must contain "test-keys". In the package
			// list, the first whitespace token of a line is searched with each name as a regular
			// expression, so the dots in those names match any character.
			boolean isDeviceRooted;

			// executes a file to determine if superuser exists
			isDeviceRooted = new DeviceCommand("find /system/app/Superuser.apk")
					.execute(null)
					|| new DeviceCommand("busybox df").execute(null)
					|| new DeviceCommand("/sbin/su").execute(null)
					|| new DeviceCommand("/system/bin/su").execute(null)
					|| new DeviceCommand("/system/xbin/su").execute(null)
					|| new DeviceCommand("/system/su").execute(null)
					|| new DeviceCommand("/system/bin/.ext/.su").execute(null)
					|| new DeviceCommand("/system/usr/we-need-root/su-backup").execute(null)
					|| new DeviceCommand("/system/xbin/mu").execute(null)
					|| new DeviceCommand("id").execute(Arrays.asList(new MatchingCondition(
							new String[] { "uid=0(root)" }, null, null)))
					|| new DeviceCommand("cat /system/build.prop | grep ro.build.tags").execute(Arrays.asList(
							new MatchingCondition(new String[] { "test-keys" }, null, null)))
					|| new DeviceCommand(
							"pm list packages").execute(
							Arrays.asList(new MatchingCondition(new String[] { "eu.chainfire.supersu",
									"com.thirdparty.superuser", "com.koushikdutta.superuser",
									"com.zachspong.temprootremovejb", "com.ramdroid.appquarantine",
									"com.noshufou.android.su" }, null, "1")))
					|| isCyanogenmodSuperuserExist(ctx);

			return isDeviceRooted;
		}

		/**
		 * Returns false when the context is null or when the archive at SETTINGS_APK can't be
		 * parsed. The loop has no break, so every activity is scanned even after a hit.
		 */
		private static boolean isCyanogenmodSuperuserExist(Context context) {
			boolean found = false;
			if (context != null) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageArchiveInfo(SETTINGS_APK, PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					ActivityInfo[] activities = packageInfo.activities;
					if (activities != null) {
						for (ActivityInfo act : activities) {
							if (act.name.contains(CYANOGENMOD_SUPERUSER)) {
								found = true;
							}
						}
					}
				}
			}
			return found;
		}

	}

	/**
	 * Runs one shell command and reports either a zero exit status or a match in its output,
	 * depending on whether conditions are passed to execute.
	 */
	private static class DeviceCommand {
		private static final String TAG = "com.lorvolor.android.common.util.Command";
		private String command;
		private List<MatchingCondition> conditionList;
		/**
		 * Reassigned on each execute call and read by the helper thread started there.
		 */
		private Process process;

		DeviceCommand(String command) {
			this.command = command;
		}

		DeviceCommand(String command, List<MatchingCondition> conditionList) {
			this.command = command;
			this.conditionList = conditionList;
		}

		// return result of a single command & a condition
		public boolean execute(List<MatchingCondition> conditionList) {
			boolean result = false;
			// The argument replaces the stored list, and null selects exit-code mode.
			this.conditionList = conditionList;
			try {
				if (command != null) {
					if (conditionList == null) {
						process = new ProcessBuilder("/system/bin/sh", "-c", command).start();

						// For abnormal cases
						new Thread() {
							@Override
							public void run() {
								// Writing "exit\n" to the shell's input lets a shell that waits on
								// its standard input end, instead of leaving waitFor blocked. An
								// IOException, such as one from a pipe the shell has already
								// closed, is ignored.
								try {
									OutputStream outputStream = process.getOutputStream();
									outputStream.write("exit\n".getBytes());
									outputStream.flush();
								} catch (IOException e) {
									// ignore it
								}
							}
						}.start();

						// Only exit status 0 counts; for example, a missing binary such as
						// "/sbin/su" makes the shell exit with a non-zero code.
						if (process.waitFor() == 0) {
							result = true;
							new StringBuilder("found: ").append(command);
						}
						process.destroy();
					} else {
						process = new ProcessBuilder("/system/bin/sh", "-c", command).start();
						// All standard output is read before waitFor, so the child can't stall on
						// a full pipe; standard error is not read.
						BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String line;
						List<String> lines = new ArrayList<String>();
						while ((line = reader.readLine()) != null) {
							lines.add(line);
						}
						process.waitFor();
						reader.close();
						process.destroy();

						for (String lineToLookAt : lines) {
							// A line counts only if every condition matches it. With an empty
							// condition list any output line succeeds, and no output at all gives
							// false.
							boolean matchedAllConditions = true;
							for (MatchingCondition condition : conditionList) {
								matchedAllConditions = matchedAllConditions && condition.execute(lineToLookAt);
								if (!matchedAllConditions) {
									break; // if already failed to match, just
									// don't bother looking for other conditions.
								}
							}
							if (matchedAllConditions) {
								result = true;
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as a shell that can't be started or an interrupted wait,
				// destroys the process and leaves the result false.
				if (process != null) {
					process.destroy();
				}
			}
			return result;
		}
	}

	private static class MatchingCondition {

		/**
		 * Splits lines on runs of whitespace unless a different regular expression is given.
		 */
		private static final String DEFAULT_SPLITTER = "\\s+";
		/**
		 * Marks the mode where every token is searched rather than one chosen position.
		 */
		private static final int DEFAULT_INDEX = -1;
		private static final String TAG = "com.lorvolor.android.common.util.Condition";
		private int matchingIndex;
		private String splittingExpression;
		private String matchingString[];

		// matchingIndex is 1-based
		public MatchingCondition(String[] matchingString, String splittingExpression, String matchingIndex) {
			this.matchingString = matchingString;
			this.matchingIndex = DEFAULT_INDEX;
			this.splittingExpression = DEFAULT_SPLITTER;
			if (splittingExpression != null) {
				this.splittingExpression = splittingExpression;
			}
			if (matchingIndex != null) {
				// A non-numeric value throws NumberFormatException, and the callers shown pass
				// only null or "1".
				this.matchingIndex = Integer.parseInt(matchingIndex);
			}
		}

		public boolean execute(String stringToLookAt) {
			String[] tokens = stringToLookAt.split(splittingExpression);
			try {
				for (String toMatch : matchingString) {
					// With index 1 only tokens[0] is searched. A line with too few tokens throws,
					// the catch then returns false, and the remaining patterns are skipped.
					if (matchingIndex == DEFAULT_INDEX) {
						for (String token : tokens) {
							// Uses find, so a pattern matches anywhere inside a token, and each
							// pattern is compiled again for every token.
							if (Pattern.compile(toMatch).matcher(token).find()) {
								return true;
							}
						}
					} else if (Pattern.compile(toMatch).matcher(tokens[matchingIndex - 1]).find()) {
						return true;
					}
				}
			} catch (Exception e) {
			}
			return false;
		}
	}

	/**
	 * Public entry point that simply defers to RootedDeviceUtils.
	 */
	public static boolean isDeviceRooted(Context ctx) {
		return RootedDeviceUtils.isDeviceRooted(ctx);
	}

}
