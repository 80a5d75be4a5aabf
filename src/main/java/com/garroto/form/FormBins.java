package com.garroto.form;

import com.garroto.base.validation.Validators;
import com.garroto.e.form.Bin;
import com.garroto.e.form.FormDefinition;
import com.garroto.e.form.FormField;
import com.garroto.e.form.FormGroup;
import com.garroto.e.form.FormSection;
import com.garroto.e.form.Validator;

/**
 * Looks up bin account URIs defined in the bin validators of a FormDefinition
 */
public final class FormBins {

    /**
     * @param formDefinition form description whose bin validators are searched
     * @param accountNumber  card number matched against the bin values
     * @return account URI of the first matching bin, or an empty string if none matches
     */
    public static String lookupBinValue(final FormDefinition formDefinition, final String accountNumber) {
        // Search order is sections, groups, fields, validators, then bins, so the first matching
        // bin in document order wins. Lists are not null-checked, and a missing sections list
        // throws.
        for (FormSection section : formDefinition.sections) {
            for (FormGroup group : section.groups) {
                for (FormField field : group.fields) {
                    for (Validator validator : field.validators) {
                        // Only bin validators are searched; bin length and mod 10 settings are not
                        // checked here.
                        if ("bin".equals(validator.validatorType)) {
                            for (Bin bin : validator.bins) {
                                if (Validators.startsWithAnyPrefix(accountNumber, bin.binValues)) {
                                    return bin.accountUri;
                                }
                            }
                        }
                    }
                }
            }
        }
        // An empty string signals that no bin matched.
        return "";
    }
}
