/*
 * Builds the success response for a completed bank account selection. The response holds a status
 * flag set to true and a payload with the action code and "complete" as both redirect and
 * fallback. The payload also gets whatever BankAccountMapper produces for the single given
 * RedirectLinks.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

public class DefaultBankAccountResponseFactory
    implements BankAccountResponseFactory
{
    private final BankAccountMapper accountSource;

    @Inject public DefaultBankAccountResponseFactory(BankAccountMapper bankAccountMapper)
    {
        accountSource = com.google.common.base.Preconditions.checkNotNull(bankAccountMapper);
    }

    public final ServiceResponse buildSelectBankAccountResponse(RedirectLinks links)
    {
        Map<String, Object> payload = new HashMap();
        payload.put("action_code", BimResponses.Status.SelectBankAccountEnrollmentComplete.code);
        payload.put("redirect", "complete");
        payload.put("fallback", "complete");
        // Added last, so any mapper key named action_code, redirect or fallback replaces the fixed
        // value set above.
        payload.putAll(accountSource.toMap(Lists.newArrayList(new RedirectLinks[] { links })));

        Map<String, Object> response = new HashMap();
        response.put("status", true);
        response.put("payload", payload);

        return new ServiceResponse(response);
    }
}
