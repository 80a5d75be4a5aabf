/*
 * Holds one payment account as Jackson maps it, skipping unknown JSON properties, plus two
 * client-side values that Jackson ignores: a decoded image and a balance-refresh error code. Most
 * members are plain accessors. getDisplayName joins the nickname and the masked number with
 * SEPERATOR, and the two date getters wrap stored strings in a new PDDate. The static comparator
 * sorts accounts by whichever field a PaymentAccountSortField names, reading it by reflection on
 * every comparison, so that name must match a field declared in this class.
 */
package com.lorvolor.android.core.domain;

import android.graphics.Bitmap;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.PaymentAccountSortField;
import com.lorvolor.android.core.exception.LorvolorClientException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Comparator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentAccount {

    private String accountUri;
    private String nickname;
    private String maskedAccountNumber;
    private String accountImageUrl;
    private Integer accountStatus;
    private String accountStatusDescription;
    private String currencyUri;
    private String financialInstitutionUri;
    private Integer paymentAccountType;
    private String paymentAccountTypeUri;
    private String paymentAccountTypeDescription;
    private String paymentAccountNetworkTypeUri;
    private Integer paymentAccountNetworkType;
    /**
     * Backs both the paymentType and the supportedPaymentType accessor pairs, so setting through
     * either pair changes what both getters return; supportedPaymentDescription is shared the same
     * way.
     */
    private Integer supportedPaymentType;
    private String supportedPaymentDescription;
    private String paymentAccountNetworkTypeDescription;
    private String accountImageModifiedDate;
    private Integer balanceUpdateStatusCode;
    private String balanceUpdateStatusMessage;
    private Double availableBalance;
    private Double availableCredit;
    /**
     * Kept as the raw string; getBalanceAsOfDate wraps it in a PDDate.
     */
    private String balanceAsOfDate;

    private boolean isDiscountAvailable = false;

    /**
     * Excluded from JSON mapping, so it is only set in memory through setPaymentAccountImage and
     * stays null after deserialization.
     */
    @JsonIgnore
    private Bitmap paymentAccountImage;
    /**
     * Also excluded from JSON; it reads 0 until setBalanceRefreshServerErrorCode is called.
     */
    @JsonIgnore
    private int balanceRefreshServerErrorCode;

    /**
     * getDisplayName uses this to join the nickname and the masked number, and puts it in front of
     * the masked number alone when there is no nickname.
     */
    public static final String SEPERATOR = ".....";
    public static final String SPACE = "       ";
    /**
     * Method names looked up by reflection inside the comparator; if they no longer name real
     * methods, every comparison throws.
     */
    private static final String TO_LOWER_CASE = "toLowerCase";
    private static final String COMPARE_TO = "compareTo";

    private Double discountAmount;

    @JsonIgnore
    public int getBalanceRefreshServerErrorCode() {
        return balanceRefreshServerErrorCode;
    }

    @JsonIgnore
    public void setBalanceRefreshServerErrorCode(int balanceRefreshServerErrorCode) {
        this.balanceRefreshServerErrorCode = balanceRefreshServerErrorCode;
    }

    /**
     * Builds a new PDDate from the stored string on every call, so callers get a fresh object and
     * the field keeps its original text.
     */
    public PDDate getBalanceAsOfDate() {
        return new PDDate(balanceAsOfDate);
    }

    public void setBalanceAsOfDate(String balanceAsOfDate) {
        this.balanceAsOfDate = balanceAsOfDate;
    }

    public String getAccountUri() {
        return accountUri;
    }

    public void setAccountUri(String accountUri) {
        this.accountUri = accountUri;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMaskedAccountNumber() {
        return maskedAccountNumber;
    }

    public void setDisplayName(String displayName) {
    }

    /**
     * Treats null and the empty string alike as missing. With nickname "Visa" and masked number
     * "1234" the result is "Visa.....1234"; with only "1234" it is ".....1234"; with no masked
     * number the nickname comes back as stored, which may be null or empty.
     */
    public String getDisplayName() {

        if ((nickname != null && !nickname.equals("")) && (maskedAccountNumber != null && !maskedAccountNumber.equals("")))
            return this.nickname + SEPERATOR + this.maskedAccountNumber;
        else if (maskedAccountNumber != null && !maskedAccountNumber.equals("")) {
            if (nickname != null && !nickname.equals(""))
                return ("");
            else
                return SEPERATOR + this.maskedAccountNumber;
        } else
            return nickname;

    }

    public void setMaskedAccountNumber(String maskedAccountNumber) {
        this.maskedAccountNumber = maskedAccountNumber;
    }

    public String getAccountImageUrl() {
        return accountImageUrl;
    }

    public void setAccountImageUrl(String accountImageUrl) {
        this.accountImageUrl = accountImageUrl;
    }

    public Integer getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatusDescription() {
        return accountStatusDescription;
    }

    public void setAccountStatusDescription(String accountStatusDescription) {
        this.accountStatusDescription = accountStatusDescription;
    }

    public String getCurrencyUri() {
        return currencyUri;
    }

    public void setCurrencyUri(String currencyUri) {
        this.currencyUri = currencyUri;
    }

    public String getFinancialInstitutionUri() {
        return financialInstitutionUri;
    }

    public void setFinancialInstitutionUri(String financialInstitutionUri) {
        this.financialInstitutionUri = financialInstitutionUri;
    }

    public Integer getPaymentAccountType() {
        return paymentAccountType;
    }

    public void setPaymentAccountType(Integer paymentAccountType) {
        this.paymentAccountType = paymentAccountType;
    }

    public String getPaymentAccountTypeDescription() {
        return paymentAccountTypeDescription;
    }

    public void setPaymentAccountTypeDescription(String paymentAccountTypeDescription) {
        this.paymentAccountTypeDescription = paymentAccountTypeDescription;
    }

    public String getAccountImageModifiedDate() {
        return accountImageModifiedDate;
    }

    public void setAccountImageModifiedDate(String accountImageModifiedDate) {
        this.accountImageModifiedDate = accountImageModifiedDate;
    }

    public Integer getBalanceUpdateStatusCode() {
        return balanceUpdateStatusCode;
    }

    public void setBalanceUpdateStatusCode(Integer balanceUpdateStatusCode) {
        this.balanceUpdateStatusCode = balanceUpdateStatusCode;
    }

    public String getBalanceUpdateStatusMessage() {
        return balanceUpdateStatusMessage;
    }

    public void setBalanceUpdateStatusMessage(String balanceUpdateStatusMessage) {
        this.balanceUpdateStatusMessage = balanceUpdateStatusMessage;
    }

    public Integer getPaymentType() {
        return supportedPaymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.supportedPaymentType = paymentType;
    }

    public String getPaymentTypeDescription() {
        return supportedPaymentDescription;
    }

    public void setPaymentTypeDescription(String supportedPaymentDescription) {
        this.supportedPaymentDescription = supportedPaymentDescription;
    }

    public Integer getPaymentAccountNetworkType() {
        return paymentAccountNetworkType;
    }

    public void setPaymentAccountNetworkType(Integer paymentAccountNetworkType) {
        this.paymentAccountNetworkType = paymentAccountNetworkType;
    }

    public String getPaymentAccountNetworkTypeDescription() {
        return paymentAccountNetworkTypeDescription;
    }

    public void setPaymentAccountNetworkTypeDescription(String paymentAccountNetworkTypeDescription) {
        this.paymentAccountNetworkTypeDescription = paymentAccountNetworkTypeDescription;
    }

    public Integer getSupportedPaymentType() {
        return supportedPaymentType;
    }

    public void setSupportedPaymentType(Integer supportedPaymentType) {
        this.supportedPaymentType = supportedPaymentType;
    }

    public String getSupportedPaymentDescription() {
        return supportedPaymentDescription;
    }

    public void setSupportedPaymentDescription(String supportedPaymentDescription) {
        this.supportedPaymentDescription = supportedPaymentDescription;
    }

    public boolean isDiscountAvailable() {
        return isDiscountAvailable;
    }

    public void setDiscountAvailable(boolean discountAvailable) {
        isDiscountAvailable = discountAvailable;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Bitmap getPaymentAccountImage() {
        return paymentAccountImage;
    }

    public void setPaymentAccountImage(Bitmap paymentAccountImage) {
        this.paymentAccountImage = paymentAccountImage;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public Double getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(Double availableCredit) {
        this.availableCredit = availableCredit;
    }

    public String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    public void setPaymentAccountTypeUri(String paymentAccountTypeUri) {
        this.paymentAccountTypeUri = paymentAccountTypeUri;
    }

    public String getPaymentAccountNetworkTypeUri() {
        return paymentAccountNetworkTypeUri;
    }

    public void setPaymentAccountNetworkTypeUri(String paymentAccountNetworkTypeUri) {
        this.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
    }

    /**
     * Returns a comparator for sorting accounts. Ascending order puts accounts whose field is null
     * after all others, and descending order puts them first; two nulls compare equal. The field
     * is looked up with getDeclaredField on PaymentAccount, so a sort field that names a field
     * declared only in PaymentAccountComplete is not found.
     */
    public static Comparator<PaymentAccount> getPaymentAccountComparator(final PaymentAccountSortField sortField,
            final boolean isAsending) {
        return new Comparator<PaymentAccount>() {
            @Override
            public int compare(PaymentAccount pa1, PaymentAccount pa2) {
                try {
                    int result = 0;
                    // The field and both methods are resolved again on every compare call; nothing
                    // is cached between calls.
                    Field f = PaymentAccount.class.getDeclaredField(sortField.getFieldName());
                    // Needed because every field here is private; without it f.get throws
                    // IllegalAccessException, which the catch below turns into the client
                    // exception.
                    f.setAccessible(true);
                    Object o1 = null;
                    Object o2 = null;
                    Method lowerCaseMethod = String.class.getDeclaredMethod(TO_LOWER_CASE);
                    // Looks up a compareTo that takes the field's own type and is declared on that
                    // type itself; String, Integer and Double fields qualify. A field type without
                    // such a method, such as the primitive boolean field, throws here before any
                    // value is read.
                    Method compareToMethod = f.getType().getDeclaredMethod(COMPARE_TO, new Class<?>[]{f.getType()});
                    o1 = f.get(pa1);
                    o2 = f.get(pa2);
                    if (o1 == null && o2 == null) {
                        result = 0;

                    } else if (o1 == null && o2 != null) {
                        // With isAsending true, a null first argument returns 1, so nulls sort to
                        // the end; descending returns -1 and moves them to the front.
                        result = (isAsending) ? 1 : -1;
                    } else if (o1 != null && o2 == null) {
                        result = (isAsending) ? -1 : 1;
                    } else {

                        // String values are lowercased before comparing, so the sort ignores case.
                        // Ascending on nickname puts "alice" before "Bob" because
                        // "alice".compareTo("bob") is negative, whereas a raw compare would put
                        // "Bob" first.
                        if (f.getType() == String.class) {
                            o1 = lowerCaseMethod.invoke(o1);
                            o2 = lowerCaseMethod.invoke(o2);
                        }
                        // Descending order swaps the two arguments rather than negating the
                        // result.
                        result = (isAsending) ? (Integer) compareToMethod.invoke(o1, o2) : (Integer) compareToMethod.invoke(
                            o2, o1);
                    }
                    return result;
                } catch (Exception e) {
                    // Any failure, whether an unknown field name, a missing compareTo or a failed
                    // reflective call, becomes a LorvolorClientException with PARAM_INVALID. The
                    // original exception is not passed along, and the client exception leaves
                    // whatever sort is using this comparator.
                    throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments",
                        "Illegal Argument received");
                }
            }
        };
    }
}
