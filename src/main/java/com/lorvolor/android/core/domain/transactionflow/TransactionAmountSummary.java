/*
 * Carries the totals of one transaction for JSON exchange under keys "a" to "h": special discount
 * categories, sale, tax and transaction amounts, amount due and paid, tip total and offer discount
 * total. Unknown keys are skipped on reading. Values are stored exactly as given. Nothing here
 * computes one total from another or checks, for example, that the amount paid does not exceed the
 * amount due.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * POJO for Transaction Amount Summary.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionAmountSummary {

  /**
   * Null rather than empty when key "a" is absent.
   */
  @JsonProperty("a")
  private List<SpecialDiscountCategory> specialDiscountCategories;
  /**
   * Primitive doubles default to 0.0 when their key is missing, the same as an explicit zero.
   */
  @JsonProperty("b")
  private double saleAmount;
  @JsonProperty("c")
  private double taxAmount;
  @JsonProperty("d")
  private double transactionAmount;
  @JsonProperty("e")
  private double totalAmountDue;
  @JsonProperty("f")
  private double totalAmountPaid;
  @JsonProperty("g")
  private double totalTipAmount;
  @JsonProperty("h")
  private double totalOfferDiscountAmount;

  /**
   * Returns the live list, not a copy, so changes through it alter this summary. It returns null
   * if the list was never set.
   */
  public List<SpecialDiscountCategory> getSpecialDiscountCategories() {
    return specialDiscountCategories;
  }

  /**
   * Keeps the caller's reference rather than copying the list.
   */
  public void setSpecialDiscountCategories(final List<SpecialDiscountCategory> specialDiscountCategories) {
    this.specialDiscountCategories = specialDiscountCategories;
  }

  public double getSaleAmount() {
    return saleAmount;
  }

  public void setSaleAmount(final double saleAmount) {
    this.saleAmount = saleAmount;
  }

  public double getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(final double taxAmount) {
    this.taxAmount = taxAmount;
  }

  public double getTransactionAmount() {
    return transactionAmount;
  }

  public void setTransactionAmount(final double transactionAmount) {
    this.transactionAmount = transactionAmount;
  }

  public double getTotalAmountDue() {
    return totalAmountDue;
  }

  public void setTotalAmountDue(final double totalAmountDue) {
    this.totalAmountDue = totalAmountDue;
  }

  public double getTotalAmountPaid() {
    return totalAmountPaid;
  }

  public void setTotalAmountPaid(final double totalAmountPaid) {
    this.totalAmountPaid = totalAmountPaid;
  }

  public double getTotalTipAmount() {
    return totalTipAmount;
  }

  public void setTotalTipAmount(final double totalTipAmount) {
    this.totalTipAmount = totalTipAmount;
  }

  public double getTotalOfferDiscountAmount() {
    return totalOfferDiscountAmount;
  }

  public void setTotalOfferDiscountAmount(final double totalOfferDiscountAmount) {
    this.totalOfferDiscountAmount = totalOfferDiscountAmount;
  }
}
