/*
 * Groups the data of one transaction for JSON exchange: the amount summary, the ticket, redeemed
 * offers and offers the point of sale used, loyalty accrual activities, payment charges the point
 * of sale requested, the current payment result, earlier and processed pre-auth results, and a
 * mobile-tender request. It only nests other domain objects, so the JSON tree follows that
 * nesting. Key "a" holds an object with TransactionAmountSummary's own letter keys, and "b" holds
 * one with Ticket's. Unknown keys are skipped at each level.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * POJO for Transaction Details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionDetail {

  @JsonProperty("a")
  private TransactionAmountSummary transactionAmountSummary;
  @JsonProperty("b")
  private Ticket ticket;
  @JsonProperty("c")
  private List<Offer> redeemedOffers;
  @JsonProperty("d")
  private List<LoyaltyAccrualActivity> loyaltyAccrualActivities;
  @JsonProperty("e")
  private List<PaymentCharge> posRequestedPayments;
  @JsonProperty("f")
  private List<Offer> posUtilizedOffers;
  /**
   * Setting a new current result does not move the old one into previousPaymentResults. That list
   * changes only through its own setter or through the reference its getter returns.
   */
  @JsonProperty("g")
  private PaymentResult currentPaymentResult;
  @JsonProperty("h")
  private List<PaymentResult> previousPaymentResults;
  @JsonProperty("i")
  private PosRequestMobileTender posRequestMobileTender;
  /**
   * Protected, unlike its siblings, so subclasses and classes in this package can reach it without
   * the accessors. It is null when key "j" is absent.
   */
  @JsonProperty("j")
  protected List<PaymentResult> processedPreAuthPaymentResults;

  /**
   * Nested objects come back by reference, so editing the returned summary edits this detail.
   */
  public TransactionAmountSummary getTransactionAmountSummary() {
    return transactionAmountSummary;
  }

  public void setTransactionAmountSummary(final TransactionAmountSummary transactionAmountSummary) {
    this.transactionAmountSummary = transactionAmountSummary;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public void setTicket(final Ticket ticket) {
    this.ticket = ticket;
  }

  /**
   * Returns the stored list or null. An empty list and a missing key are different states here.
   */
  public List<Offer> getRedeemedOffers() {
    return redeemedOffers;
  }

  public void setRedeemedOffers(final List<Offer> redeemedOffers) {
    this.redeemedOffers = redeemedOffers;
  }

  public List<LoyaltyAccrualActivity> getLoyaltyAccrualActivities() {
    return loyaltyAccrualActivities;
  }

  public void setLoyaltyAccrualActivities(final List<LoyaltyAccrualActivity> loyaltyAccrualActivities) {
    this.loyaltyAccrualActivities = loyaltyAccrualActivities;
  }

  public List<PaymentCharge> getPosRequestedPayments() {
    return posRequestedPayments;
  }

  public void setPosRequestedPayments(final List<PaymentCharge> posRequestedPayments) {
    this.posRequestedPayments = posRequestedPayments;
  }

  public List<Offer> getPosUtilizedOffers() {
    return posUtilizedOffers;
  }

  public void setPosUtilizedOffers(final List<Offer> posUtilizedOffers) {
    this.posUtilizedOffers = posUtilizedOffers;
  }

  public PaymentResult getCurrentPaymentResult() {
    return currentPaymentResult;
  }

  public void setCurrentPaymentResult(final PaymentResult currentPaymentResult) {
    this.currentPaymentResult = currentPaymentResult;
  }

  public List<PaymentResult> getPreviousPaymentResults() {
    return previousPaymentResults;
  }

  public void setPreviousPaymentResults(final List<PaymentResult> previousPaymentResults) {
    this.previousPaymentResults = previousPaymentResults;
  }

  public PosRequestMobileTender getPosRequestMobileTender() {
    return posRequestMobileTender;
  }

  public void setPosRequestMobileTender(final PosRequestMobileTender posRequestMobileTender) {
    this.posRequestMobileTender = posRequestMobileTender;
  }

  public List<PaymentResult> getProcessedPreAuthPaymentResults() {
    return processedPreAuthPaymentResults;
  }

  public void setProcessedPreAuthPaymentResults(List<PaymentResult> processedPreAuthPaymentResults) {
    this.processedPreAuthPaymentResults = processedPreAuthPaymentResults;
  }
}
