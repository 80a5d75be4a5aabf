package com.garroto.base.activities;

import android.view.View;

import com.garroto.base.util.SupportUtils;

/**
 * Click listener that dials Customer Service from the given activity.
 */
public final class CustomerServiceClickListener implements View.OnClickListener {
    /**
     * Dials customer service in the context of this activity on each click.
     */
    final BaseRetryActivity activity;

    public CustomerServiceClickListener(final BaseRetryActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(final View v) {
        SupportUtils.dialCustomerService(activity);
    }
}
