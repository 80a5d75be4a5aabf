/*
 * Immutable snapshot of a payment account list: the accounts, the header layout to show above
 * them, and the adapter layout callback.
 */
package com.garroto.accounts;

import com.garroto.R;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.adapters.PaymentAccountAdapter;

import java.util.List;

public final class AccountListState {
  public final List<AccountInfo> accounts;
  public final HeaderType headerType;
  public final boolean enabled;
  public final PaymentAccountAdapter.AccountLayout listener;

  public AccountListState(List<AccountInfo> accounts, HeaderType headerType,
      PaymentAccountAdapter.AccountLayout listener) {
    this.accounts = accounts;
    this.headerType = headerType;
    this.listener = listener;
    // This constructor always sets enabled to true.
    this.enabled = true;
  }
  
  public enum HeaderType {
    /**
     * NONE stores 0 rather than a layout resource, while the other two constants point at header
     * layouts.
     */
    NONE(0), NOT_ACCEPTABLE(R.layout.header_not_acceptable_accounts), NO_ACCOUNTS(
        R.layout.header_no_accounts_header);
    public final int layoutId;

    private HeaderType(int id) {
      this.layoutId = id;
    }
  }
}
