/*
 * Static helpers for the enrollment flow. They flatten key-value AdditionalData lists into a map,
 * launch an activity by class name with a home-screen fallback, and test whether an account is a
 * pending Synchrony enrollment.
 */
package com.garroto.synchrony.util;

import android.app.Activity;
import android.content.Intent;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.home.HomeScreenActivity;
import com.garroto.synchrony.core.models.PaymentAccount2;
import com.garroto.synchrony.ui.SynchronyAccount;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SynchronyUtils {
	
    public static Map<String, String> toAdditionalDataMap(final List<AdditionalData> data) {
    	// A later duplicate key overwrites an earlier one, e.g. [A=1, A=2] gives {A=2}. A null
    	// list throws when the loop starts.
    	Map<String, String> result = new HashMap<>();
    	for (AdditionalData additionalData : data) {
			result.put(additionalData.getKey(), additionalData.getValue());
		}
    	return result;
    }
    
    public static void startActivityByName(final Activity activity, final String activityName) {

        Class<?> destination;
        // If the class cannot be loaded, for any reason such as an unknown name, the user is sent
        // to HomeScreenActivity instead.
        try {
            destination = Class.forName(activityName);
        } catch (Exception unused) {
            // fall back to the home screen
            destination = HomeScreenActivity.class;
        }
        Intent intent = new Intent(activity, destination);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task and
        // finishes the activities above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ActivityTransitions.applyTransition(activity);
    }
    
    public static boolean isSynchronyPending(AccountInfo account) {
		// All four checks must hold. The && order makes the cast run only after instanceof
		// succeeds, and the wallet data is null-checked before its type is read.
		return account.getStatus() == AccountInfo.AccountStatus.PENDING && account instanceof SynchronyAccount
				&& ((SynchronyAccount) account).findWalletData() != null
				&& PaymentAccount2.AccountType.fromCode(((SynchronyAccount) account).findWalletData().type) == PaymentAccount2.AccountType.SYNCHRONY;
	}
	   
}
