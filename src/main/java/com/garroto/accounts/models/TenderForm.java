package com.garroto.accounts.models;

import com.garroto.base.util.AccountUtils;
import com.garroto.base.util.StringUtils;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The filled-in add-account form of a tender type: its fields by group.
 */
public final class TenderForm {
    public final TenderType tenderType;
    public final Map<String, List<AccountField>> fieldGroups;

    public TenderForm(TenderType tenderType, Map<String, List<AccountField>> fieldGroups) {
        // The map is kept as given, not copied, so later edits to the fields show through.
        this.tenderType = tenderType;
        this.fieldGroups = fieldGroups;
    }

    /**
     * Target credit cards are added with a masked card number.
     */
    public static boolean usesMaskedNumber(TenderType tenderType) {
        return AccountUtils.isCreditTargetTender(tenderType);
    }

    /**
     * The entered CARD_NUMBER, or null when the form has none.
     */
    public final String getCardNumber() {
        // Groups are searched in the map's iteration order, and the first CARD_NUMBER field wins.
        // Its value is null if nothing was entered.
        for (List<AccountField> group : fieldGroups.values()) {
            for (AccountField field : group) {
                if ("CARD_NUMBER".equals(field.metaData.getKey())) {
                    return field.value;
                }
            }
        }
        return null;
    }

    /**
     * The last four digits of the card number.
     */
    public final String getNumberSuffix() {
        return StringUtils.lastFourDigits(getCardNumber());
    }

    /**
     * Every field as a key and its entered value.
     */
    public final List<AdditionalData> toAdditionalData() {
        List<AdditionalData> data = new ArrayList<AdditionalData>();
        // Every field is sent, including fields with a null value, in the map's iteration order.
        for (List<AccountField> group : fieldGroups.values()) {
            for (AccountField field : group) {
                AdditionalData additionalData = new AdditionalData();
                additionalData.setKey(field.metaData.getKey());
                additionalData.setValue(field.value);
                data.add(additionalData);
            }
        }
        return data;
    }
}
