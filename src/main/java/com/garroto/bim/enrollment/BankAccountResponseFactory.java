/*
 * Interface for building the ServiceResponse returned once a bank account has been selected, from
 * its RedirectLinks.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;

public abstract interface BankAccountResponseFactory
{
    public abstract ServiceResponse buildSelectBankAccountResponse(RedirectLinks links);
}
