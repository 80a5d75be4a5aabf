/*
 * Supplies AccountPolicies that drop loyalty and checking groups and sort by group order; each get
 * builds a new instance.
 */
package com.garroto.accounts;

import com.google.inject.Provider;

public class AccountModuleProvider implements Provider<AccountPolicies> {
  @Override
  public AccountPolicies get() {
    AccountPolicies policies = new AccountPolicies();
    policies.filter = new AccountTypeFilter();
    policies.sorter = new AccountOrdering();
    return policies;
  }
}
