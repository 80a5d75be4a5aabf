/*
 * Subclasses ReferralCapture without adding or overriding anything, so it behaves identically.
 */
package com.garroto.receivers;

import com.kochava.android.tracker.ReferralCapture;

public class McxReferralCapture extends ReferralCapture {
}
