package com.garroto.receipt.model;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.offers.model.Offer2;
import com.lorvolor.android.core.domain.transactionflow.Receipt;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The Interface ReceiptView.
 */
public interface ReceiptView extends Serializable {
	
	/**
	 * Gets the merchant uri.
	 * 
	 * @return merchant uri
	 */
	String getMerchantUri();
	
	/**
	 * Gets the merchant name.
	 * 
	 * @return the merchant name
	 */
	String getMerchantName();
	
	/**
	 * Gets the address line1.
	 * 
	 * @return the address line1
	 */
	String getAddressLine1();

	/**
	 * Gets the address line2.
	 * 
	 * @return the address line2
	 */
	String getAddressLine2();

	/**
	 * Gets the city.
	 * 
	 * @return the city
	 */
	String getCity();

	/**
	 * Gets the state.
	 * 
	 * @return the state
	 */
	String getState();
	
	/**
	 * Gets the zip code.
	 * 
	 * @return the zip code
	 */
	String getZipCode();
	
	/**
	 * Gets the amount text.
	 * 
	 * @return the amount text
	 */
	String getAmountText();
	
	/**
	 * Returns <code>true</code> if tax is applicable.
	 * 
	 * @return <code>true</code> if <code>tax</code> has been defined
	 */
	boolean hasTax();
	
	/**
	 * Gets the tax amount.
	 * 
	 * @return the tax amount
	 */
	String getTaxText();

	/**
	 * Returns <code>true</code> if tip was applicable.
	 * 
	 * @return <code>true</code> if <code>tip</code> has been defined
	 */
	boolean hasTip();
	
	/**
	 * Gets the tip amount.
	 * 
	 * @return the tip amount
	 */
	String getTipText();

	/**
	 * Gets the paid amount.
	 * 
	 * @return the paid amount
	 */
	String getPaidText();
	
	/**
	 * Gets the transaction type.
   *
   * @return the transaction type
   */
  int getTransactionType();
  
  /**
   * Determine whether this is a refund.
   */
  boolean isRefund();
  
	/**
	 * Get the paid date.
	 * 
	 * @return the paid date
	 */
	@Deprecated
	Date getCreatedDate();
	
  /**
   * Get the created date time.
   * 
   * @return the created date time
   */
  DateTime getCreatedDateTime();
	
	/**
	 * Gets the payments.
	 * 
	 * @return the payments
	 */
	List<ReceiptPayment> getPayments();

	/**
	 * Gets the merchant logo url.
	 * 
	 * @return the merchant logo url
	 */
	String getMerchantLogoUrl();

	/**
	 * Gets the items.
	 * 
	 * @return the items
	 */
	List<ReceiptItem> getItems();

	/**
	 * Checks for external receipt url.
	 * 
	 * @return true, if successful
	 */
	boolean hasExternalReceiptUrl();

	/**
	 * Gets the external receipt url.
	 * 
	 * @return the external receipt url
	 */
	String getExternalReceiptUrl();
  
  /**
   * Checks for the receipt text.
   * 
   * @return true, if successful
   */
  boolean hasReceiptText();


	/**
	 * Gets the receipt text.
	 * 
	 * @return the receipt text
	 */
	String getReceiptText();

	/**
	 * Gets the receipt id.
	 * 
	 * @return the receipt id
	 */
	String getReceiptId();
	
  String getLorvolorReferenceId();
  
  String getMerchantTransactionId();
	
	/**
   * Returns <code>true</code> if savings was applicable.
   * 
   * @return <code>true</code> if <code>discount</code> has been defined
   */
  boolean hasSavings();
  
	/**
	 * Returns savings amount for a purchase.
	 * 
	 * @return the savings amount
	 */
	String getSavingsText();
	
  /**
   * Gets the wash code.
   * 
   * @return the wash code
   */
  String getWashCode();

  /**
   * Gets the receipt code.
   * 
   * @return the receipt code
   */
  String getReceiptCode();
  
  /**
   * Update the receipt with new data from the Lorvolor Receipt object
   */
  void updateFromReceipt(Receipt receipt);
  
  /**
   * Gets pumped fuel units (gallons and/or liters).
   * 
   * @return the pumped fuel units
   */
  double getPumpedFuelUnits();
  
  /**
   * Gets the payment instruments.
   * 
   * @return the payment instruments
   */
  Map<String, AccountInfo> getPaymentInstruments();
  
  /**
   * Has offers.
   * 
   * @return true, if successful
   */
  boolean hasOffers();
    
  /**
   * Offers. 
   * 
   * @return the Collection of Offers
   */
  Collection<Offer2> getOffers();
  
  /**
   * Has selection.
   *
   * @return true, if successful
   */
  boolean hasSelection();
  
  /**
   * Selection. 
   * 
   * @return the Offer selection
   */
  int getSelection();
  
  /**
   * Is the Receipt "offline".
   * 
   * @return the true if receipt was processing in offline mode
   */
  boolean isOffline();
  
  /**
   * The unit price of fuel.
   * 
   * @return the fuel unit price
   */
  public String getFuelUnitPrice();
  
  /**
   * Gets the fuel amount.
   * 
   * @return the fuel amount
   */
  public String getFuelAmount();
  
  /**
   * Gets the fuel grade description.
   *
   * @return the fuel grade description
   */
  public String getFuelGradeDescription();
}
