package com.garroto.accounts.models;

import com.garroto.base.validation.ImeAction;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;

/**
 * One input of an add-account form, for one metadata key of the tender type; value holds what the
 * user entered.
 */
public final class AccountField {
    public final PaymentAccountMetaData metaData;
    public FieldType dataType = FieldType.STRING;
    public String label;
    public String defaultValue;
    public boolean hasDefault;
    public boolean required;
    public int minLength;
    public int maxLength;
    public String regex = "";
    public ImeAction validationState = ImeAction.NEXT;
    public String value;

    /**
     * metaData must not be null. Only its default value is read here; the other settings keep
     * their initial values until assigned.
     */
    public AccountField(PaymentAccountMetaData metaData) {
        this.metaData = metaData;
        this.defaultValue = metaData.getDefaultValue();
    }
}
