package com.lorvolor.android.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Provides common Lorvolor amount calculation functions.
 *
 */
public class LorvolorAmountCalculatorUtil {

    static private Integer scale = 2;
    static private RoundingMode roundingMode = RoundingMode.HALF_EVEN;
    
    /**
     * Calculate offer amount based on total amount, discount rate, discount amount.
     * If discount rate is specified, ignore any discount amount. 
     * 
     * @param totalAmount total amount which offer discount is based on.
     * @param discountRate discount rate.
     * @param discountAmount discount amount.
     * @return
     */
    public static BigDecimal calculateOfferAmount(double totalAmount, double discountRate, double discountAmount) {
        // new BigDecimal(double) keeps the exact binary value, e.g. 19.99 is
        // 19.98999999999999843...; only setScale rounds it to cents.
        BigDecimal finalTotalAmount = new BigDecimal(totalAmount);
        BigDecimal discAmount = new BigDecimal(discountAmount);
        BigDecimal disRate = new BigDecimal(discountRate);
        BigDecimal totalDue = finalTotalAmount.setScale(scale, roundingMode);

        // A non-zero rate wins over any amount. If both are zero, the total is returned rounded.
        if (discountRate != 0.00) {
        	//first get the discount amount
            BigDecimal discountMultiplier = disRate.divide(new BigDecimal(100));
            // With total 19.99 and rate 15, the discount is 2.99849... which rounds to 3.00,
            // leaving 16.99.
            BigDecimal discountAmt = finalTotalAmount.multiply(discountMultiplier);
            discountAmt = discountAmt.setScale(scale, roundingMode);
            totalDue = finalTotalAmount.subtract(discountAmt);
            totalDue = totalDue.setScale(scale, roundingMode);
        } else if (discountAmount != 0.00) {
            discAmount = discAmount.setScale(scale, roundingMode);
            totalDue = finalTotalAmount.subtract(discAmount);
            totalDue = totalDue.setScale(scale, roundingMode);
        }
        return totalDue;
    }
    /**
     * Calculate offer discount amount based on total amount, discount rate, discount amount.
     * If discount rate is specified, ignore any discount amount.
     * 
     * @param totalAmount total amount which offer discount is based on.
     * @param discountRate discount rate.
     * @param discountAmount discount amount.
     * @return
     */
    public static BigDecimal calculateOfferDiscountAmount(double totalAmount, double discountRate, double discountAmount) {
        BigDecimal finalTotalAmount = new BigDecimal(totalAmount);
        BigDecimal discAmount = new BigDecimal(discountAmount);
        BigDecimal disRate = new BigDecimal(discountRate);
        // When both inputs are zero, this returns a BigDecimal of scale 0, not 0.00.
        BigDecimal totalDueDiscountAmount = new BigDecimal(0.00);

        if (discountRate != 0.00) {
            //first get the discount amount
            BigDecimal discountMultiplier = disRate.divide(new BigDecimal(100));
            BigDecimal discountAmt = finalTotalAmount.multiply(discountMultiplier);
            discountAmt = discountAmt.setScale(scale, roundingMode);
            totalDueDiscountAmount = discountAmt;
        } else if (discountAmount != 0.00) {
            discAmount = discAmount.setScale(scale, roundingMode);
            // The discount comes back through valueOf at the scale of its decimal string, e.g. 5.0
            // gives 5.0.
            totalDueDiscountAmount = BigDecimal.valueOf(discountAmount);
        }
        return totalDueDiscountAmount;
    }
    
    /**
     * An utility function that could round the amount for display purposes.
     * @param amount the amount as double.
     * @return
     */
    public static double roundAmount(double amount) {
    	BigDecimal amountBigDecimal = new BigDecimal(amount);
    	amountBigDecimal = amountBigDecimal.setScale(scale, roundingMode);
    	// Converting back to double returns the nearest double to the two-place value, not an
    	// exact decimal.
    	return amountBigDecimal.doubleValue();      
    }
}
