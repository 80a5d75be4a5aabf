/*
 * Holds a transaction's acceptance location, site location and payment tenders for JSON exchange,
 * and also offers the tenders as TenderType objects. getTenderTypes wraps each stored
 * PaymentTender in a new TenderType on every call. setTenderTypes adds TenderType objects straight
 * into the PaymentTender list, which compiles only because TenderType is assignable to
 * PaymentTender.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO for Meta Data for a Transaction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionMetaData {

  @JsonProperty("a")
  private AcceptanceLocation acceptanceLocation;

  @JsonProperty("b")
  private List<PaymentTender> paymentTenders;

  @JsonProperty("c")
  protected SiteLocation siteLocation;

  public AcceptanceLocation getAcceptanceLocation() {
    return acceptanceLocation;
  }

  public void setAcceptanceLocation(final AcceptanceLocation acceptanceLocation) {
    this.acceptanceLocation = acceptanceLocation;
  }

  public List<TenderType> getTenderTypes() {

    // Stays null when no tenders are stored, while a stored empty list gives an empty result.
    List<TenderType> tenderTypes = null;
    if (paymentTenders != null) {
      tenderTypes = new ArrayList<TenderType>(0);
      for (PaymentTender paymentTender : paymentTenders) {
        tenderTypes.add(new TenderType(paymentTender));
      }
    }
    return tenderTypes;
  }

  public void setTenderTypes(final List<TenderType> tenderTypes) {
    // Appends to any tenders already present instead of replacing them, so two calls with a
    // two-item list leave four entries. A null argument makes addAll throw NullPointerException.
    if (paymentTenders == null) {
      paymentTenders = new ArrayList<PaymentTender>(0);
    }
    paymentTenders.addAll(tenderTypes);
  }

  public List<PaymentTender> getPaymentTenders() {
    return paymentTenders;
  }

  public void setPaymentTenders(final List<PaymentTender> paymentTenders) {
    this.paymentTenders = paymentTenders;
  }

  public SiteLocation getSiteLocation() {
    return siteLocation;
  }

  public void setSiteLocation(SiteLocation siteLocation) {
    this.siteLocation = siteLocation;
  }
}
