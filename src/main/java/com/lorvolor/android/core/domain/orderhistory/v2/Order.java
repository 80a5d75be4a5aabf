/*
 * Holds one order from order history as Jackson binds it, each field carried under a one-letter
 * JSON key, with unknown keys skipped. The order date is stored once, as the raw string orderDate.
 * The AsDate accessors pass it through DateUtils with DATE_FORMAT and are kept out of JSON, so
 * both views share one stored value. The three list getters put an empty list in place on first
 * access, so callers can read or add to them without a null check.
 */
package com.lorvolor.android.core.domain.orderhistory.v2;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.common.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This entity represents Order information.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Order {
	/**
	 * The letter in each JsonProperty is the wire name. Renaming a Java field leaves the JSON
	 * unchanged, but changing a letter stops existing payloads from binding to that field.
	 */
	@JsonProperty("a") protected String orderId;
	@JsonProperty("b") protected String trackingNo;
	@JsonProperty("c") protected String storeId;
	@JsonProperty("d") protected Address storeAddress;
	@JsonProperty("e") protected OrderAmount orderAmount;
	@JsonProperty("f") protected String orderDate;
	@JsonProperty("g") protected List<OrderLineItem> orderLineItems;
	@JsonProperty("h") protected List<OrderPromotion> orderPromotions;
	@JsonProperty("i") protected List<AdditionalData> additionalData;
    @JsonProperty("j") protected String status;
    /**
     * Used both to parse and to format orderDate, so a value written by setOrderDateAsDate reads
     * back through getOrderDateAsDate only while the two share this one pattern.
     */
    private final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getTrackingNo() {
		return trackingNo;
	}
	public void setTrackingNo(String trackingNo) {
		this.trackingNo = trackingNo;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public Address getStoreAddress() {
		return storeAddress;
	}
	public void setStoreAddress(Address storeAddress) {
		this.storeAddress = storeAddress;
	}
	public OrderAmount getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(OrderAmount orderAmount) {
		this.orderAmount = orderAmount;
	}
	@Deprecated
	public String getOrderDate() {
		return orderDate;
	}
	@Deprecated
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public List<OrderLineItem> getOrderLineItems() {
		// The new list is stored in the field, so later calls return the same instance and items a
		// caller adds become part of the order.
		if(orderLineItems ==null) {
			orderLineItems = new ArrayList<OrderLineItem>();
		}
		
		return orderLineItems;
	}
	
	public List<OrderPromotion> getOrderPromotions() {
		if(orderPromotions ==null) {
			orderPromotions = new ArrayList<OrderPromotion>();
		}
		
		return orderPromotions;
	}
	
	
	public List<AdditionalData> getAdditionalData() {
		if(additionalData ==null) {
			additionalData = new ArrayList<AdditionalData>();
		}
		
		return additionalData;
	}
	
	@JsonIgnore
	public Date getOrderDateAsDate() {
		return DateUtils.convertDateToLocal(DATE_FORMAT, orderDate);
	}
	
	@JsonIgnore
	public void setOrderDateAsDate(Date date) {
		this.orderDate = DateUtils.convertLocalDateToUTCString(DATE_FORMAT, date);
	}
	
    /**
     * Gets the status of this order.
     *
     * @return the status of the order
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the status of this order.
     *
     * @param status the status of the order
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
