/*
 * Whether a redemption schedule is keyed by day of week or day of month.
 */
package com.lorvolor.android.core.enums.transactionflow;

public enum OfferCampaignRedemptionScheduleType {

	DAY_OF_WEEK,

	DAY_OF_MONTH
}
