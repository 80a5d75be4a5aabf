/*
 * Builds the ContinuePaymentAccountEnrollment request for each enrollment step. Every method
 * starts a fresh ContinueEnrollmentBuilder from the enrollment and the injected PayloadEncoder,
 * sets the step name and maps its inputs to payload keys. startEnrollment converts personal
 * details into the expected codes and formats through stateAbbreviation, formatPhoneNumber and a
 * compact date format. checkEnrollment sends form answers ordered by field index.
 */
package com.garroto.bim.enrollment;

import android.telephony.PhoneNumberUtils;

import com.garroto.base.util.DateFormats;
import com.garroto.base.validation.StateNames;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.RedirectLinks;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DefaultEnrollmentRequestFactory
    implements EnrollmentRequestFactory
{
    /**
     * Field-injected, so it stays null until injection runs; each method passes it to the builder,
     * whose constructor rejects null.
     */
    @Inject PayloadEncoder payloadEncoder;

    public final ContinuePaymentAccountEnrollment checkStatus(PaymentAccountEnrollment enrollment)
    {
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("status").build();
    }

    public final ContinuePaymentAccountEnrollment continueEnrollmentLogin(PaymentAccountEnrollment enrollment, com.google.common.collect.ImmutableMap<String, String> parameters)
    {
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("continueEnrollmentLogin").putParameters(parameters).build();
    }

    public final ContinuePaymentAccountEnrollment selectBank(PaymentAccountEnrollment enrollment, Challenge bank)
    {
        // The bank's count field is sent as the id, turned into a string: 42 becomes "42".
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("selectBank").putParameter("bank_id", "" + bank.count).build();
    }

    public final ContinuePaymentAccountEnrollment selectBankAccount(PaymentAccountEnrollment enrollment, RedirectLinks redirectLinks)
    {
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("selectBankAccount").putParameter("bankaccount_guid", redirectLinks.accountId).build();
    }

    /**
     * Answers are put into the payload sorted by FormField.index, which the form parsers set to
     * each field's position in field_index, and the LinkedHashMap keeps that order. For example,
     * fields with index 2, 0 and 1 are sent in the order 0, 1, 2.
     */
    public final ContinuePaymentAccountEnrollment checkEnrollment(PaymentAccountEnrollment enrollment, Map<FormField, String> fieldToValue)
    {
        Map<String, String> fields = new LinkedHashMap();

        List<FormField> sortedFields = new ArrayList(fieldToValue.keySet());
        Collections.sort(sortedFields, new Comparator<FormField>()
        {
            public final int compare(FormField a, FormField b)
            {
                // Comparing as Integer rather than subtracting cannot overflow; Collections.sort
                // is stable, so fields with equal indexes keep their key-set order.
                return Integer.valueOf(a.index).compareTo(b.index);
            }
        });
        List<FormField> fieldList = sortedFields;

        for (FormField field : fieldList)
        {
            // Two fields with the same identifier collapse into one key that holds the later
            // field's value.
            fields.put(field.identifier, fieldToValue.get(field));
        }
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("checkEnrollment").putParameters(fields).build();
    }

    public final ContinuePaymentAccountEnrollment matchEnrollment(PaymentAccountEnrollment enrollment, Credentials credentials)
    {
        // primary is sent as "aba" and secondary as "dda".
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("matchEnrollment").putParameter("aba", credentials.primary).putParameter("dda", credentials.secondary).build();
    }

    public final ContinuePaymentAccountEnrollment startEnrollment(PaymentAccountEnrollment enrollment, BankPersonalInfo pi)
    {
        // Id types other than the three listed become an empty string. Every value passes through
        // putParameter's null check, so each personal-info field, middleName and apartmentNumber
        // included, must be non-null.
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("startEnrollment").putParameter("id_type",
                 pi.idType.equalsIgnoreCase("Driver's License") ? "DL" :
                 pi.idType.equalsIgnoreCase("State Issues ID") ? "ST" :
                 pi.idType.equalsIgnoreCase("Military ID") ? "MI" : "").putParameter("id_state", stateAbbreviation(pi.idState)).putParameter("id_number", pi.idNumber).putParameter("fname", pi.firstName).putParameter("mname", pi.middleName).putParameter("lname", pi.lastName).putParameter("dob", DateFormats.compactDateFormat.format(pi.birthday)).putParameter("mailing_address", pi.mailingAddress).putParameter("apartment_number", pi.apartmentNumber).putParameter("city", pi.city).putParameter("state", stateAbbreviation(pi.state)).putParameter("zip", pi.zipcode).putParameter("home_phone_number", formatPhoneNumber(pi.homePhoneNumber)).putParameter("mobile_phone_number", formatPhoneNumber(pi.mobilePhoneNumber)).build();
    }

    public final ContinuePaymentAccountEnrollment confirmCdw(PaymentAccountEnrollment enrollment, GeoPoint minMaxDepositWithdrawalAmount)
    {
        // Amounts are formatted with two decimals, so 1.5 becomes "1.50". String.format uses the
        // US locale, so the decimal separator is always '.'.
        return new ContinueEnrollmentBuilder(enrollment, payloadEncoder).setMethodName("confirmCdw").putParameter("depositAmount", String.format(Locale.US, "%.02f", new Object[] { Double.valueOf(minMaxDepositWithdrawalAmount.latitude) })).putParameter("withdrawalAmount", String.format(Locale.US, "%.02f", new Object[] { Double.valueOf(minMaxDepositWithdrawalAmount.longitude) })).build();
    }

    /**
     * Accepts either a code already in StateNames.codeToName, which is returned unchanged, or a
     * display name such as "Texas (TX)". A display name is split on '(' into "Texas" and "TX)",
     * and "Texas" is then looked up in nameToCode.
     */
    private static String stateAbbreviation(String state) {
        if (StateNames.codeToName.containsKey(state)) {
            return state;
        }
        // Not a state code yet: split the input and look up the code for its first part (the
        // state lists show "Name (CODE)", so the name is the part before the '(').
        com.google.common.base.CharMatcher separator = com.google.common.base.CharMatcher.is('(');
        com.google.common.base.Preconditions.checkNotNull(separator);
        com.google.common.base.Splitter splitter = com.google.common.base.Splitter.on(separator);
        com.google.common.base.CharMatcher trimmer = com.google.common.base.CharMatcher.whitespace();
        com.google.common.base.Preconditions.checkNotNull(trimmer);
        com.google.common.base.Splitter trimmedSplitter = splitter.trimResults(trimmer);
        com.google.common.base.Splitter nonEmptySplitter = trimmedSplitter.omitEmptyStrings();
        com.google.common.base.Preconditions.checkNotNull(state);
        // Input that yields no non-empty piece gives an empty first part.
        String firstPart = com.google.common.collect.Iterables.getFirst(nonEmptySplitter.split(state), "");
        if (com.google.common.base.Strings.isNullOrEmpty(firstPart)) {
            return "";
        }
        return StateNames.nameToCode.get(firstPart);
    }

    /**
     * Strips every non-digit, so "(555) 123-4567" becomes "5551234567". PhoneNumberUtils then
     * formats the digits, and any spaces in its output become dashes. A null input throws
     * NullPointerException.
     */
    private static String formatPhoneNumber(String input) { return PhoneNumberUtils.formatNumber(input.replaceAll("\\D", "")).replace(" ", "-"); }
}
