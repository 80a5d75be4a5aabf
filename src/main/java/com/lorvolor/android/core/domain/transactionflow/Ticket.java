/*
 * Holds one ticket's data for JSON exchange: line items, cashier and table details, discount, tax
 * and total amounts, tip total, sub-type and fuel detail. Each field is bound to a single-letter
 * key through @JsonProperty. @JsonIgnoreProperties(ignoreUnknown = true) makes Jackson skip keys
 * it does not map instead of failing. The class computes and checks nothing: each setter stores
 * its argument and each getter returns the stored value or reference, so agreement between the
 * amounts rests with whoever fills the ticket.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.TicketType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.util.List;

/**
 * POJO for Ticket Information.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ticket {

  /**
   * The letters are the JSON names. Renaming a Java field leaves the JSON unchanged, but changing
   * a letter makes JSON written with the old key be skipped on reading, because unknown keys are
   * ignored. The list is null, not empty, when key "a" is absent.
   */
  @JsonProperty(value = "a")
  private List<Item> lineItems;
  @JsonProperty(value = "b")
  private TicketType ticketType;
  @JsonProperty(value = "c")
  private List<SpecialDiscountCategory> specialDiscountCategory;
  @JsonProperty(value = "d")
  private String cashierId;
  @JsonProperty(value = "e")
  private String cashierName;
  @JsonProperty(value = "f")
  private String checkNumber;
  @JsonProperty(value = "g")
  private String tableNumber;
  /**
   * Amounts are primitive doubles, so a key missing from the JSON leaves 0.0, which cannot be told
   * apart from an explicit zero.
   */
  @JsonProperty(value = "h")
  private double discountAmount;
  /**
   * Stored independently of discountAmount and amount; nothing here derives one from the other.
   */
  @JsonProperty(value = "i")
  private double discountedAmount;
  @JsonProperty(value = "j")
  private String merchantTransactionRefId;
  @JsonProperty(value = "k")
  private double taxAmount;
  @JsonProperty(value = "l")
  private double originalAmountLessTaxes;
  @JsonProperty(value = "m")
  private double amount;
  @JsonProperty(value = "n")
  private double subTotal;
  @JsonProperty(value = "o")
  private String terminalId;
  @JsonProperty(value = "p")
  private double totalTicketTipAmount;
  @JsonProperty(value = "q")
  private String otherTransactionTypeDescription;
  @JsonProperty(value = "r")
  private TransactionSubType transactionSubType;
  /**
   * Unlike the other fields it is protected, so subclasses and classes in this package can reach
   * it without the getter. It is null when key "s" is absent.
   */
  @JsonProperty(value = "s")
  protected FuelTicketDetail fuelTicketDetail;

  /**
   * Returns the stored list itself, not a copy, so adding or removing items through it changes
   * this ticket. It returns null if the list was never set.
   */
  public List<Item> getLineItems() {
    return lineItems;
  }

  /**
   * Keeps the caller's reference, so later changes the caller makes to that list show up in this
   * ticket.
   */
  public void setLineItems(final List<Item> lineItems) {
    this.lineItems = lineItems;
  }

  public TicketType getTicketType() {
    return ticketType;
  }

  public void setTicketType(final TicketType ticketType) {
    this.ticketType = ticketType;
  }

  /**
   * Same sharing rule as getLineItems: the live list or null.
   */
  public List<SpecialDiscountCategory> getSpecialDiscountCategory() {
    return specialDiscountCategory;
  }

  public void setSpecialDiscountCategory(final List<SpecialDiscountCategory> specialDiscountCategory) {
    this.specialDiscountCategory = specialDiscountCategory;
  }

  public String getCashierId() {
    return cashierId;
  }

  public void setCashierId(final String cashierId) {
    this.cashierId = cashierId;
  }

  public String getCashierName() {
    return cashierName;
  }

  public void setCashierName(final String cashierName) {
    this.cashierName = cashierName;
  }

  public String getCheckNumber() {
    return checkNumber;
  }

  public void setCheckNumber(final String checkNumber) {
    this.checkNumber = checkNumber;
  }

  public String getTableNumber() {
    return tableNumber;
  }

  public void setTableNumber(final String tableNumber) {
    this.tableNumber = tableNumber;
  }

  public double getDiscountAmount() {
    return discountAmount;
  }

  public void setDiscountAmount(final double discountAmount) {
    this.discountAmount = discountAmount;
  }

  public double getDiscountedAmount() {
    return discountedAmount;
  }

  public void setDiscountedAmount(final double discountedAmount) {
    this.discountedAmount = discountedAmount;
  }

  public String getMerchantTransactionRefId() {
    return merchantTransactionRefId;
  }

  public void setMerchantTransactionRefId(final String merchantTransactionRefId) {
    this.merchantTransactionRefId = merchantTransactionRefId;
  }

  public double getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(final double taxAmount) {
    this.taxAmount = taxAmount;
  }

  public double getOriginalAmountLessTaxes() {
    return originalAmountLessTaxes;
  }

  public void setOriginalAmountLessTaxes(final double originalAmountLessTaxes) {
    this.originalAmountLessTaxes = originalAmountLessTaxes;
  }

  /**
   * Returns whatever was set or read from key "m"; it is not recomputed from line items, tax or
   * discounts.
   */
  public double getAmount() {
    return amount;
  }

  public void setAmount(final double amount) {
    this.amount = amount;
  }

  public double getSubTotal() {
    return subTotal;
  }

  public void setSubTotal(final double subTotal) {
    this.subTotal = subTotal;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setTerminalId(final String terminalId) {
    this.terminalId = terminalId;
  }

  public double getTotalTicketTipAmount() {
    return totalTicketTipAmount;
  }

  public void setTotalTicketTipAmount(final double totalTicketTipAmount) {
    this.totalTicketTipAmount = totalTicketTipAmount;
  }

  public String getOtherTransactionTypeDescription() {
    return otherTransactionTypeDescription;
  }

  public void setOtherTransactionTypeDescription(final String otherTransactionTypeDescription) {
    this.otherTransactionTypeDescription = otherTransactionTypeDescription;
  }

  public TransactionSubType getTransactionSubType() {
    return transactionSubType;
  }

  public void setTransactionSubType(final TransactionSubType transactionSubType) {
    this.transactionSubType = transactionSubType;
  }

  /**
   * Returns null for tickets whose JSON carried no "s" key.
   */
  public FuelTicketDetail getFuelTicketDetail() {
    return fuelTicketDetail;
  }

  public void setFuelTicketDetail(final FuelTicketDetail fuelTicketDetail) {
    this.fuelTicketDetail = fuelTicketDetail;
  }

}
