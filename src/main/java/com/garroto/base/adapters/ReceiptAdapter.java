/*
 * Turns one receipt into an ordered list of display rows and hands them to the parent adapter in
 * the constructor. buildItems lays out the receipt top to bottom: header, merchant location, date
 * and time, line items grouped by category, car wash and fuel sections, cost lines, payment rows,
 * offers with their savings total, a detailed-receipt row and optional receipt text.
 * addLineItemGroups runs before the car-wash block and sets carWashAdded when a car-wash line
 * already carries the wash description, which stops a second car-wash section. Payment rows look
 * accounts up in accountsById, filled from the receipt's payment instruments.
 */
package com.garroto.base.adapters;

import android.content.Context;

import com.garroto.R;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.listitem.CategoryDividerItem;
import com.garroto.base.listitem.CategoryHeaderItem;
import com.garroto.base.listitem.CategorySubitemItem;
import com.garroto.base.listitem.CostLineItem;
import com.garroto.base.listitem.CouponDetailItem;
import com.garroto.base.listitem.DateDetailItem;
import com.garroto.base.listitem.DetailHeaderItem;
import com.garroto.base.listitem.DetailedReceiptItem;
import com.garroto.base.listitem.DividerItem;
import com.garroto.base.listitem.IconDetailItem;
import com.garroto.base.listitem.ListItem;
import com.garroto.base.listitem.LocationDetailItem;
import com.garroto.base.listitem.PaymentDetailItem;
import com.garroto.base.listitem.ReceiptTextItem;
import com.garroto.base.listitem.SavingsTotalItem;
import com.garroto.base.util.DateFormats;
import com.garroto.base.util.StringUtils;
import com.garroto.base.util.SupportUtils;
import com.garroto.resources.StringResources;
import com.garroto.offers.model.Offer2;
import com.garroto.receipt.model.ExternalPaymentTypes;
import com.garroto.receipt.model.ReceiptItem;
import com.garroto.receipt.model.ReceiptPayment;
import com.garroto.receipt.model.ReceiptView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for generating screens from ReceiptViews
 */
public final class ReceiptAdapter extends ItemListAdapter {
    protected final ReceiptView receipt;

    /**
     * Keyed the same way as a payment's account URI, since addPaymentItems looks payments up by
     * that value; filled once in the constructor before any rows are built.
     */
    protected final Map<String, AccountInfo> accountsById = new HashMap<String, AccountInfo>();
    /**
     * Set by addLineItemGroups when a "Car Wash" line received the wash-code description, and read
     * afterwards in buildItems to skip the separate car-wash section.
     */
    private boolean carWashAdded = false;

    public ReceiptAdapter(
            final Context context, final ReceiptView receipt) {
        super(context);
        this.receipt = receipt;
        // The map must be filled before buildItems runs, because the payment rows are looked up in
        // it.
        this.accountsById.putAll(receipt.getPaymentInstruments());
        this.setItems(this.buildItems());
    }

    /**
     * The order of the blocks below is the order on screen, and each optional block is skipped
     * when its data is absent.
     */
    private List<ListItem> buildItems() {
        final List<ListItem> items = new ArrayList<ListItem>();

        // Receipt header
        items.add(new DetailHeaderItem(context,
                receipt.getPaidText(), receipt.getTransactionType(), receipt.getMerchantLogoUrl()));

        // Location details
        String addressLine3 =
                receipt.getCity() + ", " + receipt.getState() + " "
                        + receipt.getZipCode();
        // The third address line joins city, state and zip as "Austin, TX 78701".
        items.add(new LocationDetailItem(receipt.getMerchantName(),
                receipt.getAddressLine1(), receipt.getAddressLine2(), addressLine3));

        // Date items
        org.joda.time.DateTime db = receipt.getCreatedDateTime();
        // Date and time come from the same creation timestamp, formatted separately with the
        // shared formatters for the two parts of the date row.
        String date = db.toString(DateFormats.fullDateFormatter);
        String time = db.toString(DateFormats.timeFormatter);
        items.add(new DateDetailItem(date, time));


        // Line items
        if (receipt.getItems().size() > 0) {
            // Must run before the car-wash check below, since it is the only place carWashAdded
            // can become true.
            addLineItemGroups(items, receipt.getItems());
        }

        // If the wash code is available and the wash line item is not there, add it
        if (!carWashAdded && StringUtils.hasText(receipt.getWashCode())) {
            // Reached only when a wash code exists and no "Car Wash" line picked it up; the row
            // shows the wash description with the receipt code in the price column.
            final String categoryLabel = resourceString(R.string.fuel_car_wash);
            items.add(new CategoryHeaderItem(categoryLabel));

            String desc = getCarWashDescription();
            String price = receipt.getReceiptCode();
            items.add(new CategorySubitemItem(desc, null, price));
            items.add(new CategoryDividerItem());

        }

        // Fuel items
        double units;
        String gradeLabel;
        String scLabel;

        // The fuel block appears only when a fuel amount is present; its header reads "<grade> @
        // $<unit price>/<gallon label>", dropping the grade part when no grade text is set and the
        // price part when no unit price is set, so it can be empty.
        if (!StringUtils.isEmpty(receipt.getFuelAmount())) {
            gradeLabel = "";
            if (!StringUtils.isEmpty(receipt.getFuelGradeDescription())) {
                gradeLabel = receipt.getFuelGradeDescription() + " @ ";
            }
            if (!StringUtils.isEmpty(receipt.getFuelUnitPrice())) {
                gradeLabel += "$" + SupportUtils
                        .formatThreeDecimals(String.valueOf(receipt.getFuelUnitPrice()))
                        + "/" + resourceString(R.string.fuel_gallon);
            }
            items.add(new CategoryHeaderItem(gradeLabel));

            units = receipt.getPumpedFuelUnits();
            scLabel = "";
            // Zero pumped units leave the quantity label empty, so the row shows only the amount;
            // otherwise the three-decimal units are followed by the gallons label.
            if (units != 0.0d) {
                scLabel = SupportUtils.formatThreeDecimals(String.valueOf(units))
                        + " " + resourceString(R.string.fuel_gallons);
            }
            // The fuel amount is shown as given, only prefixed with a dollar sign.
            String scAmount = "$" + receipt.getFuelAmount();
            items.add(new CategorySubitemItem(scLabel, null, scAmount));
            items.add(new CategoryDividerItem());

        }

        // Amounts
        if (receipt.hasTax() || receipt.hasTip()) {
            // A subtotal line is shown only when tax or tip is present; savings alone do not add
            // one. The cost lines then follow in the order subtotal, savings, tip, tax, total.
            String subtotal = receipt.getAmountText();
            items.add(new CostLineItem(R.string.receipt_subtotal, subtotal));
        }

        if (receipt.hasSavings()) {
            String savings = receipt.getSavingsText();
            items.add(new CostLineItem(R.string.pay_tip_discounts, savings));
        }

        if (receipt.hasTip()) {
            String tip = receipt.getTipText();
            items.add(new CostLineItem(R.string.receipt_tip, tip));
        }

        if (receipt.hasTax()) {
            String tax = receipt.getTaxText();
            items.add(new CostLineItem(R.string.receipt_tax, tax));
        }

        String total = receipt.getPaidText();
        // The total line is always added, even when no other cost line is, and the divider closes
        // the amounts block before the payments.
        items.add(new CostLineItem(R.string.receipt_total, total, 1));
        items.add(new DividerItem());

        // Payment Cards
        addPaymentItems(items);

        // Offers
        double totalSavings = 0d;
        // A null offer collection and null entries are skipped; each remaining offer gets a row
        // and its discount is added to the running total.
        Collection<Offer2> appliedOffers = receipt.getOffers();
        if (appliedOffers != null) {
            for (Offer2 offer : appliedOffers) {
                if (offer != null) {
                    items.add(new CouponDetailItem(context, offer));
                    totalSavings += offer.getDiscountAmount();
                }
            }
        }
        // The savings row appears only for a positive total; for offers of 1.50 and 0.75 it
        // formats 2.25 through the resource's format string.
        if (totalSavings > 0) {
            String totalSavingsFormatted =
                    String.format(resourceString(R.string.receipt_offers_total_savings), totalSavings);
            items.add(new SavingsTotalItem(totalSavingsFormatted));
        }

        // Detailed Receipt
        final boolean hasDetailedReceipt = receipt.hasExternalReceiptUrl();
        // This row is added on every receipt; the flag only tells it whether an external detailed
        // receipt exists.
        items.add(new DetailedReceiptItem(hasDetailedReceipt));

        // Receipt text if available
        if (receipt.hasReceiptText()) {
            items.add(new ReceiptTextItem(receipt.getReceiptText()));
        }

        return items;
    }

    /**
     * Fixed at 23 so the list view keeps a recycled view pool for every view type id the rows here
     * may report; each row's type must be below this count.
     */
    @Override
    public final int getViewTypeCount() {
        // Receipt Header
        // Location Items
        // Date Item
        // Line Item Group header
        // Line item subitems
        // Divider Item
        // Special subtotal line
        // Cost Line,
        // Savings Row
        // Payment Item
        // Receipt Link
        // Fuel label
        // Fuel sub items
        // Receipt text
        // Progress bar
        // Auth time
        return 23;
    }

    /**
     * Adds one row per payment. A payment whose account is known, on a receipt with paid text,
     * gets an account row; every other payment is treated as external and shown with a label and
     * icon for its kind.
     */
    private void addPaymentItems(final List<ListItem> items) {
        // Payments
        AccountInfo accountInfo;
        ExternalPaymentTypes.ExternalPaymentType externalPaymentType;
        for (ReceiptPayment payment : receipt.getPayments()) {

            accountInfo = accountsById.get(payment.getAccountUri());
            if (accountInfo != null && receipt.getPaidText() != null) {
                // When the payment's amount text matches the paid text exactly, its amount column
                // is left blank, so a single full payment shows only the account name while split
                // payments show each amount.
                if (receipt.getPaidText().equals(payment.getAmountText())) {
                    items.add(PaymentDetailItem.create(
                            accountInfo.getDisplayName(), "",
                            accountInfo.getAccountType()));
                } else {
                    items.add(PaymentDetailItem.create(
                            accountInfo.getDisplayName(), payment.getAmountText(),
                            accountInfo.getAccountType()));
                }

            } else { // non-wallet external payment
                // Maps the fixed account URIs to external payment kinds; any URI not listed, as
                // well as the explicit OTHER one, gives OTHER. A switch on a String needs a
                // non-null URI.
                switch (payment.getAccountUri()) {
                    case "lorvolor:accountmenagement:cardaccount#ZERO":
                        externalPaymentType = ExternalPaymentTypes.ExternalPaymentType.ZERO;
                        break;
                    case "lorvolor:accountmenagement:cardaccount#CASH":
                        externalPaymentType = ExternalPaymentTypes.ExternalPaymentType.CASH;
                        break;
                    case "lorvolor:accountmenagement:cardaccount#CHECK":
                        externalPaymentType = ExternalPaymentTypes.ExternalPaymentType.CHECK;
                        break;
                    case "lorvolor:accountmenagement:cardaccount#REWARDS":
                        externalPaymentType = ExternalPaymentTypes.ExternalPaymentType.REWARDS;
                        break;
                    case "lorvolor:accountmenagement:cardaccount#OTHER":
                    default:
                        externalPaymentType = ExternalPaymentTypes.ExternalPaymentType.OTHER;
                }
                // The label and icon both come from the resource ids held by the chosen kind, with
                // the payment's amount text shown beside them.
                items.add(new IconDetailItem(resourceString(externalPaymentType.labelResId),
                        payment.getAmountText(),
                        externalPaymentType.iconResId));
            }
        }
    }

    /**
     * Groups lines by category name in one pass, keeping each group's lines in receipt order, then
     * sorts groups by name. For lines Snacks A, Drinks B, Snacks C this gives Drinks [B] then
     * Snacks [A, C]; each group becomes a header, its subitems and a divider.
     */
    private void addLineItemGroups(final List<ListItem> items,
                                   final List<ReceiptItem> lines) {
        // Organize line items into groups by category and likely to be reasonably
        // small lists we can get away with on-demand grouping
        final List<CategoryGroup> groups = new ArrayList<>();
        // Maps a category name to its index in groups so each line finds its group without
        // scanning the list.
        final Map<String, Integer> groupIndices = new HashMap<>();
        String category;
        for (ReceiptItem line : lines) {
            category = line.getCategoryName();
            if (!groupIndices.containsKey(category)) {
                groups.add(new CategoryGroup(category));
                // The new group is last in the list, so its index is size minus one.
                groupIndices.put(category, groups.size() - 1);
            }
            groups.get(groupIndices.get(category)).lines.add(line);
        }

        // Group names are distinct, so the sort has no ties; String.compareTo is case-sensitive,
        // so names starting with capitals sort before lower-case ones.
        Collections.sort(groups, new Comparator<CategoryGroup>() {

            @Override
            public int compare(CategoryGroup group1, CategoryGroup group2) {
                return group1.name.compareTo(group2.name);
            }
        });

        String description;

        // Add the group to the list
        for (CategoryGroup group : groups) {
            CategoryHeaderItem categoryItem = new CategoryHeaderItem(group.name);
            items.add(categoryItem);

            for (ReceiptItem line : group.lines) {
                // A missing description becomes an empty string so the car-wash check below and
                // the row both get non-null text.
                description = (line.getDescription() != null) ? line.getDescription() : "";
                // Only a line in the category named exactly "Car Wash", with a blank description
                // and a receipt wash code, takes the wash description; this marks the wash as
                // shown so buildItems skips its own car-wash section.
                if (group.name.equals("Car Wash")
                        && StringUtils.hasText(receipt.getWashCode())
                        && StringUtils.isEmpty(description)) {
                    description = getCarWashDescription();
                    carWashAdded = true;
                }


                items.add(new CategorySubitemItem(description, line.getQuantity(), line.getAmountText()));
            }
            items.add(new CategoryDividerItem());
        }
    }

    /**
     * One category's name with its receipt lines, filled while grouping and read once when rows
     * are added.
     */
    private final class CategoryGroup {
        public final String name;
        public final List<ReceiptItem> lines;

        public CategoryGroup(final String name) {
            this.name = name;
            this.lines = new ArrayList<ReceiptItem>();
        }
    }

    /**
     * The localized line-description text with the wash code appended directly, with no separator
     * added here.
     */
    private String getCarWashDescription() {
        return resourceString(R.string.fuel_car_wash_line_description)
                + receipt.getWashCode();
    }

    /**
     * Looks up text through the app's string resources with this adapter's context.
     */
    private String resourceString(int resId) {
        return StringResources.getString(this.context, resId);
    }
}
