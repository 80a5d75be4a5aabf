/*
 * Flattens a transaction-flow response into one mutable snapshot of public fields for later
 * display and receipts. Either constructor copies the flow rule, status, key, token and acceptance
 * location with its partner, then hands the transaction detail to applyTransactionDetail, which
 * picks amounts, transaction type, payments, line items, offers and status codes. Only the
 * metadata-response constructor also copies tenders, site location, eligible offers and rule
 * specifications, and reads fuel data through applyExternalEvents. Fields not found in the
 * response keep their Java defaults (null, 0, 0.0, false), and the lists and map initialised at
 * declaration start empty before the constructor body runs.
 */
package com.garroto.payment.service;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.util.AccountUtils;
import com.garroto.base.util.StringUtils;
import com.garroto.base.util.SupportUtils;
import com.garroto.receipt.model.ReceiptItem;
import com.garroto.receipt.model.ReceiptItemImpl;
import com.garroto.receipt.model.ReceiptKind;
import com.garroto.receipt.model.ReceiptPayment;
import com.garroto.receipt.model.ReceiptPaymentImpl;
import com.lorvolor.android.core.domain.transactionflow.AcceptanceLocation;
import com.lorvolor.android.core.domain.transactionflow.AcceptancePartner;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;
import com.lorvolor.android.core.domain.transactionflow.ExternalEvent;
import com.lorvolor.android.core.domain.transactionflow.Item;
import com.lorvolor.android.core.domain.transactionflow.Offer;
import com.lorvolor.android.core.domain.transactionflow.PaymentResult;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.Ticket;
import com.lorvolor.android.core.domain.transactionflow.TransactionAmountSummary;
import com.lorvolor.android.core.domain.transactionflow.TransactionDetail;
import com.lorvolor.android.core.domain.transactionflow.TransactionFlowRuleSpecification;
import com.lorvolor.android.core.domain.transactionflow.TransactionKey;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the results of a transaction response.
 */
public final class TransactionSnapshot
{

	/**
	 * Builds the fuller snapshot; applyTransactionDetail must run after checkoutToken is assigned,
	 * because its transaction type fallback reads that token.
	 */
	public TransactionSnapshot( TransactionMetaDataResponse response )
	{
		nextFlowRule = response.getNextExecutingFlowRule();
		transactionStatus = response.getTransactionStatus();
		transactionKey = response.getTransactionKey();
		checkoutToken = response.getCheckoutToken();
		flowRuleSpecifications = response.getTransactionFlowRuleSpecifications();
		
		// Location and partner fields are filled only when the metadata and each nested object are
		// present; otherwise they stay null and tippingEnabled stays false.
		if ( response.getTransactionMetaData() != null ) {
			paymentTenders = response.getTransactionMetaData().getPaymentTenders();
			siteLocation = response.getTransactionMetaData().getSiteLocation();
			AcceptanceLocation location = response.getTransactionMetaData().getAcceptanceLocation();
			if ( location != null ) {
				address1 = location.getAddress1();
				address2 = location.getAddress2();
				city = location.getCity();
				state = location.getState();
				zipCode = location.getZipCode();
				locationUri = location.getUri();
				tippingEnabled = location.isTippingEnable();
				AcceptancePartner partner = location.getAcceptancePartner();
				if ( partner != null ) {
					partnerName = partner.getName();
					partnerPartnerUri = partner.getPartnerUri();
					partnerUri = partner.getUri();
					logoUrl = partner.getLogoUrl();
				}
			}
		}

		// The reference id is read from the key only when a key exists, so a missing key leaves it
		// null instead of throwing.
		if ( response.getTransactionKey() != null ) {
			lorvolorReferenceId = response.getTransactionKey().getLorvolorReferenceId();
		}
		
		eligibleOffers = response.getEligibleOffers();

		final TransactionDetail detail = response.getTransactionDetail();
		applyTransactionDetail(detail);
		// Fuel and wash fields are read only here; the other constructor never sets them.
		applyExternalEvents(response);
	}

	/**
	 * Lighter variant for a plain transaction response: tenders and rule specifications start as
	 * empty lists, while siteLocation, eligibleOffers and all fuel fields are left unset.
	 */
	public TransactionSnapshot( TransactionResponse response )
	{
		this.nextFlowRule = response.getNextExecutingFlowRule();
		this.transactionStatus = response.getTransactionStatus();
		this.transactionKey = response.getTransactionKey();
		this.checkoutToken = response.getCheckoutToken();
		this.paymentTenders = new ArrayList<PaymentTender>();

		flowRuleSpecifications = new ArrayList<TransactionFlowRuleSpecification>();

		if ( response.getTransactionMetaData() != null ) {

			AcceptanceLocation location = response.getTransactionMetaData().getAcceptanceLocation();
			if ( location != null ) {
				address1 = location.getAddress1();
				address2 = location.getAddress2();
				city = location.getCity();
				state = location.getState();
				zipCode = location.getZipCode();
				locationUri = location.getUri();
				tippingEnabled = location.isTippingEnable();

				AcceptancePartner partner = location.getAcceptancePartner();
				if ( partner != null ) {
					partnerName = partner.getName();
					partnerPartnerUri = partner.getPartnerUri();
					partnerUri = partner.getUri();
					logoUrl = partner.getLogoUrl();
				}
			}
		}

		if ( response.getTransactionKey() != null ) {
			lorvolorReferenceId = response.getTransactionKey().getLorvolorReferenceId();
		}

		final TransactionDetail detail = response.getTransactionDetail();
		applyTransactionDetail(detail);
	}

	/**
	 * Extracts info from the transaction detail.
	 */
	private void applyTransactionDetail( final TransactionDetail detail )
	{
	    // A null detail leaves every amount at 0.0, transactionType at 0 and redeemedOffers null.
	    if ( detail != null ) {
			Ticket ticket = detail.getTicket();
			TransactionAmountSummary summary = detail.getTransactionAmountSummary();
			PaymentResult currentPaymentResult = detail.getCurrentPaymentResult();
			// Amounts come from the first source present: the ticket, else the amount summary,
			// else only amount from the current payment result. For example, with no ticket or
			// summary and a current result paid at 12.5, amount is 12.5 while subTotal, taxAmount,
			// discountAmount and tipAmount stay 0.0.
			if ( ticket != null ) {
			    subTotal = ticket.getSubTotal();
			    discountAmount = ticket.getDiscountAmount();
			    taxAmount = ticket.getTaxAmount();
			    tipAmount = ticket.getTotalTicketTipAmount();
			    amount = ticket.getAmount();
			} else if ( summary != null ) {
			    subTotal = summary.getSaleAmount();
			    discountAmount = summary.getTotalOfferDiscountAmount();
			    taxAmount = summary.getTaxAmount();
			    tipAmount = summary.getTotalTipAmount();
			    amount = summary.getTotalAmountDue();
			} else if ( currentPaymentResult != null ) {
			    amount = currentPaymentResult.getPaidOrRefundAmount();
			}
			Ticket ticket2 = detail.getTicket();
			
			//transaction type of PAYMENT, REFUND, etc.
    	    if (ticket2 == null && checkoutToken != null && checkoutToken.getCheckoutTokenType() != null) {
    	        // If ticket is not present then update trxs type based on token.
    	        switch (checkoutToken.getCheckoutTokenType()) {
    	        // Without a ticket, purchase, offer and cash access tokens count as sales and a
    	        // refund token as a refund; any other token type leaves transactionType at 0 and
    	        // transactionSubType null.
    	        case PURCHASE:
    	        case OFFER:
    	        case CASH_ACCESS:
                    transactionType = ReceiptKind.SALE_TYPE;
                    break;
                case REFUND:
                    transactionType = ReceiptKind.REFUND_TYPE;
                    break;
                default:
                    break;
    	        }
    	    } else if ( ticket2 != null && ticket2.getTransactionSubType() != null ) {
    	        // With a ticket, both the sub type text and the receipt kind derive from its
    	        // transaction sub type; a ticket without one leaves both unset.
    	        transactionSubType = ticket2.getTransactionSubType().toString();
    	        transactionType = ReceiptKind.typeOf( ticket2.getTransactionSubType() );
    	    }
			
            // pull the payments
			PaymentResult currentResult = detail.getCurrentPaymentResult();
			List<PaymentResult> previousPaymentResults = detail.getPreviousPaymentResults();
			
			// Previous results are added before the current one, so the current payment, when
			// present, is always the last entry in paymentResults.
			if (previousPaymentResults != null) {
				for (PaymentResult paymentResult : previousPaymentResults) {
					paymentResults.add( new ReceiptPaymentImpl(paymentResult));
					// Each result's payment instrument is also handed to AccountUtils to record in
					// paymentInstruments.
					AccountUtils.addInstrumentAccount(paymentInstruments, paymentResult.getPaymentInstrument());
				}
			} 
			
			if (currentResult != null) {
				paymentResults.add( new ReceiptPaymentImpl(currentResult));
				AccountUtils.addInstrumentAccount(paymentInstruments, currentResult.getPaymentInstrument());
			}
			
			PaymentResult currentResult2 = detail.getCurrentPaymentResult();
			if ( currentResult2 != null ) {
				// paymentTime reflects only the current payment; previous results never set it, so
				// it stays null when there is no current result.
				paymentTime = new DateTime( currentResult2.getPaidOrRefundTime() );
			}
			Ticket ticket3 = detail.getTicket();
			// Line items come only from the ticket; a summary-only detail yields an empty
			// lineItems list.
			if ( ticket3 != null && ticket3.getLineItems() != null) {
				for ( Item item : ticket3.getLineItems() ) {
					lineItems.add( new ReceiptItemImpl(item) );
				}
			}
			// A fresh insertion-ordered map is created for each applied detail, so offers keep the
			// order they were added in.
			redeemedOffers = new LinkedHashMap<String, Offer>();
			
			addRedeemedOffers( detail.getPosUtilizedOffers() );
			// POS-utilized offers go in first; a redeemed offer with the same URI replaces the
			// stored value but keeps the earlier position, so offers A then A' with one URI yield
			// a single entry, A', in A's slot.
			addRedeemedOffers( detail.getRedeemedOffers() );

			// A current payment's status code wins; only without one are the pre-auth status and
			// code read, and then only from the first processed pre-auth result, leaving
			// paymentStatusCode at 0.
			if ( detail.getCurrentPaymentResult() != null) {
				paymentStatusCode = detail.getCurrentPaymentResult().getPaymentStatusCode();
			}
			else {
				List<PaymentResult> processedPreAuthPaymentResults = detail.getProcessedPreAuthPaymentResults();
				if ( processedPreAuthPaymentResults != null && !processedPreAuthPaymentResults.isEmpty() ) {
					PaymentResult processedPreAuthPaymentResult = processedPreAuthPaymentResults.get(0);
					if ( processedPreAuthPaymentResult != null ) {
						preAuthPaymentStatus = processedPreAuthPaymentResult.getPaymentStatus();
						preAuthStatusCode = processedPreAuthPaymentResult.getPaymentStatusCode();
					}
				}
			}
		}
	}

	/**
	 * Extracts info about the transaction from the fuel external events.
	 */
	private void applyExternalEvents(TransactionMetaDataResponse transactionMetaDataResponse) {
		// Only FUEL_END and FUEL_RECEIPT_RECEIVED events are read; events that are null or lack a
		// type or additional data are skipped, as are other event types.
		final List<ExternalEvent> externalEvents = transactionMetaDataResponse.getExternalEvents();
		if ( externalEvents != null ) {
			for ( ExternalEvent externalEvent : externalEvents ) { 
				if( externalEvent == null || externalEvent.getAdditionalData() == null || externalEvent.getExternalEventType() == null)
				{
					continue;
				}
				// Both event types share the same key handling; when several events carry the same
				// key, the last one in list order wins.
				switch( externalEvent.getExternalEventType()) {
					case FUEL_END:
					case FUEL_RECEIPT_RECEIVED:
						final List<AdditionalData> additionalDataList = externalEvent.getAdditionalData();
						if ( additionalDataList != null ) {
							for ( AdditionalData additionalData : additionalDataList ) {
								if( additionalData != null && additionalData.getKey() != null) {
									// Unrecognised keys are ignored, leaving their fields
									// unchanged.
									switch( additionalData.getKey() ) {
										case "FUEL_AMOUNT":
											// The fuel amount is kept as the string
											// SupportUtils.formatTwoDecimals returns, not as a
											// number.
											this.fuelAmount = SupportUtils.formatTwoDecimals(additionalData.getValue());
											break;
										case "FUEL_GRADE_DESCRIPTION":
											this.fuelGradeDescription = additionalData.getValue();
											break;
										case "FUEL_UNIT_TYPE":
											this.fuelUnitType = additionalData.getValue();
											break;
										case "FUEL_UNITS_PUMPED":
											final String fuelUnitsPumped = additionalData.getValue();
											// When StringUtils.hasText rejects the value,
											// fuelUnitsPumped keeps its previous value (0.0 unless
											// an earlier event set it); text that is not a number
											// makes Double.valueOf throw NumberFormatException out
											// of the constructor.
											if (StringUtils.hasText(fuelUnitsPumped)) {
												this.fuelUnitsPumped = Double.valueOf(fuelUnitsPumped);
											}
											break;
										case "FUEL_UNIT_PRICE":
											this.fuelUnitPrice = additionalData.getValue();
											break;
										case "WASH_CODE":
											this.washCode = additionalData.getValue();
											break;
										case "LINE_ITEM_UNIT_PRICE_1":
											this.lineItemUnitPrice1 = additionalData.getValue();
											break;
									}
								}
							}
						}
				}
			}
		}
	}

	/**
	 * Adds the offers to the redeemed offers, keyed by offer URI.
	 */
	private void addRedeemedOffers(List<Offer> offers) {
		// A null list adds nothing; each offer is keyed by its offer URI, so duplicate URIs
		// collapse to one entry.
		if ( offers != null ) {
			for ( Offer offer : offers ) {
				redeemedOffers.put( offer.getOfferUri(), offer );
			}
		}
	}

	/**
	 * These four are set once from the response in either constructor; the remaining fields are
	 * public and mutable.
	 */
	public final TransactionFlowRule nextFlowRule;
	public final TransactionStatus transactionStatus;
	/** may be null */
	public final TransactionKey transactionKey;
	/** may be null */
	public final CheckoutToken checkoutToken;

	public String lorvolorReferenceId;
	/**
	 * Private, and read only by toString.
	 */
	private String preAuthPaymentStatus;
	/**
	 * Stays 0 unless a processed pre-auth result is read, which happens only when there is no
	 * current payment result.
	 */
	public int preAuthStatusCode;
	
	/**
	 * 0 when the detail has no current payment result.
	 */
	public int paymentStatusCode;
	public List<PaymentTender> paymentTenders;
	public SiteLocation siteLocation;
	public EligibleOffers eligibleOffers;

	/**
	 * Amounts are 0.0 when no ticket, summary or current payment supplies them; only amount has
	 * the payment-result fallback.
	 */
	public double amount;
	public double subTotal;
	public double taxAmount;
	public double discountAmount;
	public double tipAmount;
	/**
	 * 0 when neither the ticket nor the checkout token set it.
	 */
	public int transactionType;
	public List<ReceiptPayment> paymentResults = new ArrayList<ReceiptPayment>();
	public String transactionSubType;
	public DateTime paymentTime;
	public Map<String, AccountInfo> paymentInstruments = new HashMap<String, AccountInfo>();
	public List<ReceiptItem> lineItems = new ArrayList<ReceiptItem>();
	public String fuelAmount;
	/**
	 * 0.0 unless a FUEL_UNITS_PUMPED value with text was parsed.
	 */
	public double fuelUnitsPumped;
	public String fuelUnitType;
	public String fuelGradeDescription;
	public String fuelUnitPrice;
	public String washCode;
	public String lineItemUnitPrice1;
	
	/**
	 * Null until a non-null detail is applied.
	 */
	public LinkedHashMap<String, Offer> redeemedOffers;
	/**
	 * From the second constructor this is always an empty list.
	 */
	public final List<TransactionFlowRuleSpecification> flowRuleSpecifications;

	public String address1;
	public String address2;
	public String city;
	public String state;
	public String zipCode;

	public String locationUri;
	/**
	 * False when no acceptance location is present.
	 */
	public boolean tippingEnabled;
	public String partnerName;
	public String partnerPartnerUri;
	public String partnerUri;
	public String logoUrl;
	
	/**
	 * Prints the transaction fields that are present.
	 */
	@Override
	public final String toString()
	{
		final StringBuilder sb = new StringBuilder();
		// Prints a debug dump: the reference id under the key label, token type and value only
		// when a token exists, and null text for absent values.
		sb.append( "nextRule: " + nextFlowRule + "\n" );
		sb.append( "status: " + transactionStatus + "\n" );
		sb.append( "key: " + lorvolorReferenceId + "\n" );
		sb.append( "token: " + (checkoutToken != null ? checkoutToken.getCheckoutTokenType() : null) + "\n" );
		sb.append( "tokenValue:" + (checkoutToken != null ? checkoutToken.getCheckoutTokenValue() : null) + "\n" );

		sb.append( "acceptedTenders: " + paymentTenders  + "\n");
		sb.append("partnerPartnerUri: "+ partnerPartnerUri + "\n");
		sb.append("partnerUri: "+ partnerUri + "\n");
		sb.append("locationUri: "+ locationUri + "\n");

		sb.append( "processedPreAuthPaymentResult payment status: " + preAuthPaymentStatus + "\n" );
		sb.append( "processedPreAuthPaymentResult payment status code: " + preAuthStatusCode + "\n" );
		// Rule specifications come straight from the response in the first constructor, so the
		// list is checked before iteration; each spec prints with its index.
		if(this.flowRuleSpecifications != null) {
			int index = 0 ;
			for( TransactionFlowRuleSpecification spec : this.flowRuleSpecifications){
				String specInfo =   "\t" + "getTransactionFlowRule: " + spec.getTransactionFlowRule() + "\n"
						+ "\t" + "isOptional: " + spec.isStepOptional() + "\n"
						+ "\t" + "isReturnRefundableReceipts: " + spec.isReturnRefundableReceipts() + "\n"
						+ "\t" + "isExpectsLorvolorReferenceId: "
						+ spec.isExpectsLorvolorReferenceId() + "\n"
						+ "\t" + "isExpectsCheckoutToken: " + spec.isExpectsCheckoutToken() + "\n"
						+ "\t" + "isExpectsTransactionData: " + spec.isExpectsTransactionData() + "\n"
						+ "\t" + "isExpectsPaymentTenders: " + spec.isExpectsPaymentTenders() + "\n"
						+ "\t" + "isExpectsOffers: " + spec.isExpectsOffers() + "\n"
						+ "\t" + "isReturnTransactionStatus: " + spec.isReturnTransactionStatus() + "\n"
						+ "\t" + "isReturnTransactionDetails: " + spec.isReturnTransactionDetails()
						+ "\n" + "\t" + "isReturnTransactionMetaData: "
						+ spec.isReturnTransactionMetaData() + "\n" + "\t"
						+ "isReturnNextProcessingRule: " + spec.isReturnNextProcessingRule()
						+ "\n" + "\t" + "isReturnEligibleOffers: " + spec.isReturnEligibleOffers()
						+ "\n" + "\t" + "isExecuteRuleAndPollForResult: "
						+ spec.isExecuteRuleAndPollForResult() + "\n" + "\t"
						+ "getPollUntilTransactionSuccessStatus: "
						+ spec.getPollUntilTransactionSuccessStatuses() + "\n" + "\t"
						+ "getPollUntilTransactionErrorStatuses: "
						+ spec.getPollUntilTransactionErrorStatuses() + "\n" + "\t"
						+ "spec.getWaitForPreExecutionEvent().name()"
						+ spec.getWaitForPreExecutionEvent()
						+ "\n" + "\t" + "spec.getPreExecutionEventWaitTime()"
						+ spec.getPreExecutionEventWaitTime() + "\n" +
						"\t" + "\t" + "spec.getWaitTime()" + spec.getWaitTime() + "\n"
						+ "\t" + "\t" + "spec.blockUntilEvent: "
						+ spec.getBlockUntilEvent() + "\n";

				sb.append( "\ncurrent spec["+ index+"] \n" + specInfo);
				index++;
			}
		}

		sb.append( "tipEnabled: " + tippingEnabled + "\n" );
		// Eligible offers show as null, as a count when the offer list exists, or as the null
		// offer list otherwise.
		if ( eligibleOffers == null ) {
			sb.append( "eligible offers: " + eligibleOffers + "\n" );
		}
		else if (eligibleOffers.getOffers() != null){
			sb.append( "eligible offers count: " + eligibleOffers.getOffers().size() + "\n"  );
		} else {
			sb.append("eligible offers: getOffers: " + eligibleOffers.getOffers() + "\n");
		}
		// Redeemed offers print through LinkedHashMap's toString in insertion order, or as null
		// when no detail was applied.
		sb.append("redeemed offers: "+ redeemedOffers + "\n");
		sb.append( "subtotal: " + subTotal + "\n" );
		sb.append( "tax: " + taxAmount + "\n" );
		sb.append( "total: " + amount + "\n" );
		return(sb.toString());
	}
}
