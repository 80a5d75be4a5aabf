package com.garroto.base.util;

/**
 * This class is used to compare versions of form 1.2.3.14
 */
public final class Version implements Comparable {

	private String version;

	/**
	 * Constructor
	 * 
	 * @param version version of form <tt>1.2.3.14</tt>
	 * @throws IllegalArgumentException if version is invalid (cannot contain
	 *         string)
	 */
	public Version(final String version) {
		if (version == null) {
			throw new IllegalArgumentException("Version can not be null");
		} else if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
			throw new IllegalArgumentException("Invalid version format");
		}
		this.version = version;
	}

	/**
	 * Overrides the inherited {@link Object#equals(Object)} method
	 * 
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean isEqual = true;
		if (this == obj) {
			isEqual = true;
		} else if (obj == null) {
			isEqual = false;
		} else if (getClass() != obj.getClass()) {
			isEqual = false;
		} else if (compareTo((Version) obj) != 0) {
			isEqual = false;
		}
		return isEqual;
	}

	/**
	 * Compare method to compare two versions
	 * 
	 * @param comparisonVersion version with which it has to be compared
	 * @return -1 if less than comparison, 0 if equals comparison and 1 if
	 *         greater than comparison
	 */
	public int compareTo(final Version comparisonVersion) {
		int result = 0;
		if (comparisonVersion == null) {
			return 1;
		}
		// Missing trailing parts count as zero, so "1.2" equals "1.2.0". A part too large for an
		// int makes Integer.parseInt throw here.
		final String[] thisParts = version.split("\\.");
		final String[] thatParts = comparisonVersion.version.split("\\.");
		final int length = Math.max(thisParts.length, thatParts.length);
		for (int i = 0; i < length; i++) {
			int thisPart = 0;
			if (i < thisParts.length) {
				thisPart = Integer.parseInt(thisParts[i]);
			}
			int thatPart = 0;
			if (i < thatParts.length) {
				thatPart = Integer.parseInt(thatParts[i]);
			}
			if (thisPart < thatPart) {
				return -1;
			}
			if (thisPart > thatPart) {
				return 1;
			}
		}
		return result;
	}

	@Override
	public int compareTo(final Object paramT) {
		// Throws ClassCastException for any object that is not a Version.
		return compareTo((Version) paramT);
	}
}
