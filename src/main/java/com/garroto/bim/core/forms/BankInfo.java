package com.garroto.bim.core.forms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bank login form: the bank's name, the login fields in form order, and a label set from the
 * response status.
 */
public final class BankInfo implements Serializable {

    public final String bankName;
    public final List<FormField> fields;
    public String label;

    /**
     * Only the display name and the fields are kept; label stays null until it is set.
     */
    public BankInfo(Integer formType, List<String> fieldIndex, Map<String, FormField> fieldTable,
            String bankId, String bankDisplayName, String bankLogoFilename) {
        this.bankName = bankDisplayName;
        this.fields = new ArrayList<FormField>();
        // The form order follows fieldIndex. A name missing from fieldTable adds null.
        for (String field : fieldIndex) {
            fields.add(fieldTable.get(field));
        }
    }
}
