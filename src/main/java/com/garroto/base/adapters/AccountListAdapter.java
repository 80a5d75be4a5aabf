/*
 * Holds a list of account records and passes it to the parent adapter as one state with no header.
 * buildItems swaps in new contents and refreshes with a single AccountListState over the held
 * list. cleanUp empties that list and refreshes with no states, and getAccountAt indexes straight
 * into the same list.
 */
package com.garroto.base.adapters;

import android.content.Context;

import com.garroto.accounts.AccountListState;
import com.garroto.accounts.models.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Updates items of AccountList
 */
public final class AccountListAdapter extends PaymentAccountAdapter {
    protected List<AccountInfo> items2 = new ArrayList<AccountInfo>();
    PaymentAccountAdapter.AccountLayout listener;

    public AccountListAdapter(Context context, List<AccountInfo> paymentAccounts, PaymentAccountAdapter.AccountLayout layout) {
        super(context, paymentAccounts, AccountListState.HeaderType.NONE, layout);
        // The caller's list object itself is kept, not a copy, so the clear and addAll calls below
        // also change the list that was passed in.
        this.items2 = paymentAccounts;
        this.listener = layout;
    }

    public final AccountInfo getAccountAt(int position) {
        return this.items2.get(position);
    }

    public final void buildItems(List<AccountInfo> items2) {
        AccountListState.HeaderType headerType = AccountListState.HeaderType.NONE;
        this.items2.clear();
        this.items2.addAll(items2);
        List<AccountListState> states = new ArrayList<AccountListState>();
        states.add(new AccountListState(this.items2, headerType, listener));
        this.refresh(states);
    }

    public final void cleanUp() {
        this.items2.clear();
        this.refresh(new ArrayList<AccountListState>());
    }
}
