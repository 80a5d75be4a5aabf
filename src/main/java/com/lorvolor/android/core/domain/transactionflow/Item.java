package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

/**
 * Every field is private and reached only through the plain getters and setters below, so no value
 * is checked or converted on the way in or out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    /**
     * Value of the item in monetary value.
     */
    @JsonProperty("a")
    private double amount;

    /**
     * Code of the category to which the item belongs.
     */
    @JsonProperty("b")
    private String categoryCode;

    /**
     * Display name of the category that the item belongs to.
     */
    @JsonProperty("c")
    private String categoryDisplayName;

    /**
     * Name of the category that the item belongs to.
     */
    @JsonProperty("d")
    private String categoryName;

    /**
     * Description of the item.
     */
    @JsonProperty("e")
    private String description;

    /**
     * Number of units of the item.
     */
    @JsonProperty("f")
    private String itemCount;

    /**
     * Cost of a single unit of the item.
     */
    @JsonProperty("g")
    private double unitPrice;

    /**
     * Additional descriptive detail about the transaction type.
     */
    @JsonProperty("h")
    private String otherTransactionTypeDescription;

    /**
     * Sub type of the transaction for the given item.
     */
    @JsonProperty("i")
    private TransactionSubType transactionSubType;

    /**
     * Value of the item in monetary value.
     *
     * @return amount
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Value of the item in monetary value.
     *
     * @param aAmount - Value of the item in monetary value.
     */
    public void setAmount(final double aAmount) {
        this.amount = aAmount;
    }

    /**
     * Code of the category to which the item belongs.
     *
     * @return categoryCode
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * Code of the category to which the item belongs.
     *
     * @param aCategoryCode - Code of the category to which the item belongs.
     */
    public void setCategoryCode(final String aCategoryCode) {
        this.categoryCode = aCategoryCode;
    }

    /**
     * Display name of the category that the item belongs to.
     *
     * @return categoryDisplayName
     */
    public String getCategoryDisplayName() {
        return categoryDisplayName;
    }

    /**
     * Display name of the category that the item belongs to.
     *
     * @param aCategoryDisplayName - Display name of the category that the item
     *        belongs to.
     */
    public void setCategoryDisplayName(final String aCategoryDisplayName) {
        this.categoryDisplayName = aCategoryDisplayName;
    }

    /**
     * Name of the category that the item belongs to.
     *
     * @return categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Name of the category that the item belongs to.
     *
     * @param aCategoryName - Name of the category that the item belongs to.
     */
    public void setCategoryName(final String aCategoryName) {
        this.categoryName = aCategoryName;
    }

    /**
     * Description of the item.
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Description of the item.
     *
     * @param aDescription - Description of the item.
     */
    public void setDescription(final String aDescription) {
        this.description = aDescription;
    }

    /**
     * Number of units of the item.
     *
     * @return itemCount
     */
    public String getItemCount() {
        return itemCount;
    }

    /**
     * Number of units of the item.
     *
     * @param aItemCount - Number of units of the item.
     */
    public void setItemCount(final String aItemCount) {
        this.itemCount = aItemCount;
    }

    /**
     * Cost of a single unit of the item.
     *
     * @return unitPrice
     */
    public double getUnitPrice() {
        return unitPrice;
    }

    /**
     * Cost of a single unit of the item.
     *
     * @param aUnitPrice - Cost of a single unit of the item.
     */
    public void setUnitPrice(final double aUnitPrice) {
        this.unitPrice = aUnitPrice;
    }

    /**
     * Additional descriptive detail about the transaction type.
     *
     * @return otherTransactionTypeDescription
     */
    public String getOtherTransactionTypeDescription() {
        return otherTransactionTypeDescription;
    }

    /**
     * Additional descriptive detail about the transaction type.
     *
     * @param aOtherTransactionTypeDescription - Additional descriptive detail
     *        about the transaction type.
     */
    public void setOtherTransactionTypeDescription(
            final String aOtherTransactionTypeDescription) {
        // Stored as given; null is accepted and simply clears the description.
        this.otherTransactionTypeDescription = aOtherTransactionTypeDescription;
    }

    /**
     * Sub type of the transaction for the given item.
     *
     * @return transactionSubType
     */
    public TransactionSubType getTransactionSubType() {
        return transactionSubType;
    }

    /**
     * Sub type of the transaction for the given item.
     *
     * @param aTransactionSubType - Sub type of the transaction for the given
     *        item.
     */
    public void setTransactionSubType(
            final TransactionSubType aTransactionSubType) {
        this.transactionSubType = aTransactionSubType;
    }

}
