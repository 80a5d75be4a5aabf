/*
 * Converts between a nested map, whose "bank_accounts" key holds a list of per-account string
 * maps, and a list of RedirectLinks. fromMap reads six string keys per account, and toMap writes
 * the same six keys back inside a new outer map.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.reader.MapReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultBankAccountMapper implements BankAccountMapper {

    private static final String BANK_ACCOUNTS_KEY = "bank_accounts";
    private static final String BANK_NAME_KEY = "bank_name";
    private static final String BANK_ACCOUNT_KEY = "bank_account_guid";
    private static final String BANK_ALIAS_KEY = "account_alias";
    private static final String ABA_KEY = "aba";
    private static final String DDA_KEY = "dda";
    private static final String BANK_ID_KEY = "bank_id";

    @Override
    public final List<RedirectLinks> fromMap(Map<String, ?> map) {
        MapReader reader = new MapReader(map);
        List<RedirectLinks> accounts = new ArrayList<>();
        // A missing list falls back to an empty list, giving no accounts; each element must be a
        // Map, or the cast throws ClassCastException.
        for (Object accountObject : reader.get(BANK_ACCOUNTS_KEY, List.class, Collections.emptyList())) {
            MapReader bankAccountReader = new MapReader((Map<String, ?>) accountObject);

            // Arguments are passed in key order: name, account guid, alias, aba, dda, bank id.
            accounts.add(new RedirectLinks(
                bankAccountReader.getString(BANK_NAME_KEY),
                bankAccountReader.getString(BANK_ACCOUNT_KEY),
                bankAccountReader.getString(BANK_ALIAS_KEY),
                bankAccountReader.getString(ABA_KEY),
                bankAccountReader.getString(DDA_KEY),
                bankAccountReader.getString(BANK_ID_KEY)
            ));
        }
        return accounts;
    }

    @Override
    public final Map<String, ?> toMap(List<RedirectLinks> accounts) {
        List<Map<String, String>> listOfBankAccountMaps =  new ArrayList<>();
        for (RedirectLinks account : accounts) {
            Map<String, String> accountMap = new HashMap<String, String>();
            // Fields go to keys as follows: bankId to bank_name, accountId to bank_account_guid,
            // cardId to account_alias, tokenId to aba, deviceId to dda, sessionId to bank_id.
            accountMap.put(BANK_NAME_KEY, account.bankId);
            accountMap.put(BANK_ACCOUNT_KEY, account.accountId);
            accountMap.put(BANK_ALIAS_KEY, account.cardId);
            accountMap.put(ABA_KEY, account.tokenId);
            accountMap.put(DDA_KEY, account.deviceId);
            accountMap.put(BANK_ID_KEY, account.sessionId);

            listOfBankAccountMaps.add(accountMap);
        }
        // An empty accounts list still yields a map holding an empty list under bank_accounts.
        Map<String, Object> outermostMap = new HashMap<String, Object>();
        outermostMap.put(BANK_ACCOUNTS_KEY, listOfBankAccountMaps);
        return outermostMap;
    }
}
