/*
 * Records the chosen pump, the site resource and the print-receipt choice on the shared
 * transaction state, clears the receipt-requested flag, and then executes the current flow rule.
 */
package com.garroto.payment.service.flow;

import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.payment.TransactionState;
import com.garroto.payment.service.PaymentService;

public final class TransactionInfoTask extends TransactionFlowRunner {

    private final String pumpNumber;
    private final SiteResourceInfo siteResource;
    private boolean printReceipt;

    public TransactionInfoTask(PaymentService service, int senderId, TransactionState state, String pumpNumber,
                               SiteResourceInfo siteInfo, boolean printReceipt) {
        super(service, senderId, state);
        this.pumpNumber = pumpNumber;
        this.siteResource = siteInfo;
        this.printReceipt = printReceipt;
    }

    @Override
    protected void execute2() {
        super.execute2();

        state.selectedFuelPump = pumpNumber;
        state.fuelSite = siteResource;
        state.printReceipt = printReceipt;

        // The flag is always forced to false here, whatever CheckInTask stored from
        // CheckInInfo.active.
        state.fuelReceiptRequested = false;

        executeRule();
    }
}
