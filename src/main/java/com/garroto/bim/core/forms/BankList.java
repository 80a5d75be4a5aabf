package com.garroto.bim.core.forms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bank check form: its type code (challengeCode) and its questions (banks) in form order.
 */
public final class BankList implements Serializable {

    public final Integer challengeCode;
    public final List<FormField> banks;

    public BankList(Integer formType, List<String> fieldIndex, Map<String, FormField> fieldTable,
            String bankId, String bankDisplayName, String bankLogoFilename) {
        // challengeCode holds the form type. The bank id, name and logo are not kept.
        this.challengeCode = formType;
        this.banks = new ArrayList<FormField>();
        // Questions follow fieldIndex order; a name missing from fieldTable adds null.
        for (String field : fieldIndex) {
            banks.add(fieldTable.get(field));
        }
    }
}
