package com.garroto.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.home.HomeHub;
import com.garroto.home.HomeScreenActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay by showing the wallet's QR code to the merchant. */
@RunWith(RobolectricTestRunner.class)
public class ShowCodeTest {

    private PaySession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** The phone shows a checkout code; the merchant scans it and rings the ticket up on it; the default card pays. */
    @Test
    public void merchantScansTheShownCodeAndTheDefaultCardPays() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
        UseWalletActivity wallet = session.openWalletToScan();
        // showCode returns the token the merchant scans from the screen.
        String token = session.showCode(wallet);

        // Two loaves at 4.00 make 8.00, and 8.00 plus 6.25% is 8.50.
        JsonNode ticket = session.merchant(PaySession.CORNER_MARKET).ringUp("PURCHASE", token,
                "[{\"description\":\"Bread\",\"unitPrice\":4.0,\"count\":2,\"categoryCode\":\"GROCERY\"}]");

        assertEquals("You paid $8.50 at Corner Market.", session.paymentToast());
        assertEquals("CLOSED", session.transaction(ticket).path("status").getTextValue());
    }

    /** A code nobody scans in time expires: the screen says so and "regenerate" shows a new one. */
    @Test
    public void expiredCodeIsRegenerated() throws Exception {
        session = PaySession.loggedIn(3);
        session.addGiftCard("Gift Card");
        UseWalletActivity wallet = session.openWalletToScan();
        String first = session.showCode(wallet);

        // Expiry shows on screen as the regenerate container. The test waits for it rather than
        // for a set time.
        session.app.waitUntil("the expiry", () -> wallet.findViewById(R.id.regenerate_code_container).isShown());
        assertEquals(session.app.app.getString(R.string.pay_wallet_code_expired),
                ((TextView) wallet.findViewById(R.id.error_banner_text)).getText().toString());
        session.app.click(R.id.regenerate_code_button);

        // A regenerated code equal to the expired one fails here.
        assertNotEquals(first, session.readShownCode(wallet));
    }

    /** Without the camera (permission refused) the pay screen only shows the code. */
    @Test
    public void refusedCameraLeavesOnlyTheCodeToShow() throws Exception {
        session = PaySession.loggedIn();
        session.addGiftCard("Gift Card");
        // Denied before the pay button is pressed, so the camera check on the way to the wallet
        // finds no permission.
        shadowOf(session.app.app).denyPermissions(Manifest.permission.CAMERA);
        HomeScreenActivity home = HomeHub.ready(session.app);
        session.app.click(R.id.btn_pay);
        HomeHub.pass(session.app, 1);
        session.app.click(R.id.btn_store);
        // The person answers the system's permission prompt with "deny".
        home.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});

        UseWalletActivity wallet = session.app.waitFor(UseWalletActivity.class);
        // Without the camera, the switch between scanning and showing is hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.scan_show_buttons).getVisibility());
        // Passes only if a code is on screen, so it is the check that showing still works.
        session.readShownCode(wallet);
    }
}
