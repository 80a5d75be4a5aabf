package com.garroto.base.util;

/**
 * This Class is a utility to be used for String comparison utilities
 */
public final class VersionCheck {

	/**
	 * Compares two version strings
	 * 
	 * @param versionString
	 *            current version
	 * @param minVersionString
	 *            The minimum version
	 * @return true if versionString is equal to or greater than
	 *         minVersionString
	 * @throws NullPointerException
	 *             if minVersionString is null
	 * @throws IllegalArgumentException
	 *             if versionString is null or a version is malformed
	 */
	public static boolean isAtLeast(final String versionString, final String minVersionString) {

		// Only a null minimum is caught here; a null or malformed versionString makes the Version
		// constructor throw IllegalArgumentException.
		if (minVersionString == null) {
			throw new NullPointerException("versionString or minVersionString is null");
		}

		final Version v1 = new Version(versionString);
		final Version v2 = new Version(minVersionString);

		// Missing parts count as zero, so isAtLeast("1.2", "1.2.0") is true.
		return v1.compareTo(v2) >= 0;
	}
}
