/*
 * Turns a JSON bank configuration into a ChallengeGroups of three bank lists. deserialize hands
 * the reader to parseBankConfig, which uses Gson to read the whole text into a Map. It then passes
 * the "banks", "topBanks" and "cdwBanks" arrays each through parseBanks. The ChallengeGroups
 * constructor takes topBanks first, then banks, then cdwBanks.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.ChallengeGroups;

import java.io.Reader;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BankConfigParser
    implements ResponseDeserializer
{
    @Override public final Object deserialize(Reader responseText)
    {
        return parseBankConfig(responseText);
    }
    
    private static ChallengeGroups parseBankConfig(Reader responseText)
    {
        final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        Map map;
        try
        {
            map = gson.fromJson(responseText, Map.class);
        }
        catch (com.google.gson.JsonSyntaxException e)
        {
            // Malformed JSON is rethrown wrapped in BankServiceException, with the Gson error as
            // its cause.
            throw new BankServiceException(e);
        }
        final List<Challenge> banks = parseBanks((List)map.get("banks"));
        final List<Challenge> topBanks = parseBanks((List)map.get("topBanks"));
        final List<Challenge> cdwBanks = parseBanks((List)map.get("cdwBanks"));
        return new ChallengeGroups(topBanks, banks, cdwBanks);
    }
    
    /**
     * Each entry is expected to be a list such as ["Some Bank", 12]. Entries with fewer than two
     * elements are skipped, and the catch below drops an entry whose name is not a String or whose
     * id can't be parsed, so the result can be shorter than the input. A missing key gives an
     * empty list.
     */
    private static List<Challenge> parseBanks(List map)
    {
        List<Challenge> banks = new ArrayList();
        if (map  != null)
        {
            final NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
            for (Iterator iterator = map.iterator(); iterator.hasNext();)
            {
                Object bsn = iterator.next();
                if (((List)bsn).size() >= 2)
                {
                    try
                    {
                        final String bank_name = (String)((List)bsn).get(0);
                        // Gson reads JSON numbers in an untyped Map as Double, so 12 arrives as
                        // 12.0; its toString "12.0" parses back and intValue() gives 12.
                        // Locale.ENGLISH fixes '.' as the decimal mark.
                        final int id = numberFormat.parse(((List)bsn).get(1).toString()).intValue();
                        banks.add(new Challenge(bank_name, id));
                    }
                    catch (ClassCastException|ParseException ignore) {}
                }
            }
        }
        return banks;
    }
}
