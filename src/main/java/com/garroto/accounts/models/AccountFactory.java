/*
 * Makes Tender objects in three ways. One is from a supported TenderType, with its logo, flags and
 * default nickname. Another is from a transaction's PaymentTender, with only its type and network.
 * The last matches an entered account number against a form's card ranges to retype an existing
 * tender. Fields a source lacks stay at Tender's defaults: null strings and false flags.
 */
package com.garroto.accounts.models;

import com.garroto.e.form.Bin;
import com.garroto.e.form.FormDefinition;
import com.garroto.e.form.FormField;
import com.garroto.e.form.FormGroup;
import com.garroto.e.form.FormSection;
import com.garroto.e.form.Validator;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;

/**
 * Builds tenders from the supported tender types and from the tenders a transaction accepts.
 */
public class AccountFactory {

    /**
     * The type's account type and network type are read without null checks, so both must be
     * present.
     */
    public static Tender createFromTenderType(TenderType type) {
        Tender tender = new Tender();
        tender.paymentAccountTypeUri = type.getAccountType().getPaymentAccountTypeUri();
        tender.networkTypeUri = type.getNetworkType().getPaymentAccountNetworkTypeUri();
        tender.displayName = type.getNetworkType().getPaymentAccountNetworkTypeName();
        tender.imagePath = type.getImagePath();
        // Boolean.TRUE.equals turns a null flag into false.
        tender.provisioned = Boolean.TRUE.equals(type.getSupportsProvisioning());
        tender.multiStep = Boolean.TRUE.equals(type.getSupportsMultiStepEnrollment());
        if (type.getMetaData() != null) {
            for (PaymentAccountMetaData metaData : type.getMetaData()) {
                // If several entries carry NICK_NAME, the last default wins.
                if ("NICK_NAME".equals(metaData.getKey())) {
                    tender.nickname = metaData.getDefaultValue();
                }
            }
        }
        return tender;
    }

    public static Tender createFromPaymentTender(PaymentTender paymentTender) {
        Tender tender = new Tender();
        if (paymentTender.getPaymentAccountType() != null) {
            tender.paymentAccountTypeUri = paymentTender.getPaymentAccountType().getPaymentAccountTypeUri();
        }
        if (paymentTender.getPaymentAccountNetworkType() != null) {
            tender.networkTypeUri = paymentTender.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeUri();
            tender.displayName = paymentTender.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeName();
        }
        return tender;
    }

    /**
     * The form's card ranges (bins) tell which account type a number belongs to: the first range
     * the entered number falls in gives the tender its account type URI. A number in no range
     * keeps the tender as it is.
     */
    public static Tender createWithForm(Tender tender, FormDefinition form, String accountNumber) {
        // A null form, sections list or number returns the tender unchanged. The nested groups,
        // fields, validators and bins lists are walked without null checks.
        if (form != null && form.sections != null && accountNumber != null) {
            for (FormSection section : form.sections) {
                for (FormGroup group : section.groups) {
                    for (FormField field : group.fields) {
                        for (Validator validator : field.validators) {
                            for (Bin bin : validator.bins) {
                                if (inRange(bin, accountNumber)) {
                                    // A new Tender is returned; the one passed in is left
                                    // unchanged.
                                    return new Tender(tender, bin.accountUri);
                                }
                            }
                        }
                    }
                }
            }
        }
        return tender;
    }

    private static boolean inRange(Bin bin, String accountNumber) {
        // A length of 0 or less accepts any length. For a bin with length 16 and prefix "4",
        // "4111111111111111" matches, while the 15-character "411111111111111" fails here.
        if (bin.length > 0 && accountNumber.length() != bin.length) {
            return false;
        }
        for (String prefix : bin.binValues) {
            if (accountNumber.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
