package com.garroto.payment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.camera.device.PreviewFrames;
import com.garroto.AppSession;
import com.garroto.ListRows;
import com.garroto.R;
import com.garroto.accounts.Fields;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.AddPaymentAccountActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.base.validation.ValidationField;
import com.garroto.home.HomeHub;
import com.garroto.home.HomeScreenActivity;
import com.garroto.offers.OfferDetailsActivity;
import com.garroto.offers.OffersActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;

import java.io.File;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.robolectric.shadows.ShadowToast;

import stubserver.PaymentsServerReplacement;

/**
 * What the payment tests share: a logged-in customer on Home (AppSession), cards added through the
 * app's own My Accounts screens, the merchant's point of sale (Merchant), the way from Home to the
 * pay screen with the camera, and the camera and scanner on both sides of a QR code.
 */
final class PaySession {

    /**
     * Store URIs from the seed, used both to ring up tickets and to look up transactions.
     */
    static final String CORNER_MARKET = "store-cm-001";
    static final String HARBOR_GRILL = "store-hg-001";

    final AppSession app;
    /**
     * The last bitmap readShownCode decoded. The next read waits for a different bitmap instead of
     * reading the same code twice.
     */
    private Bitmap lastCode;

    PaySession(AppSession app) {
        this.app = app;
    }

    /** A new process with a phone camera; the customer logged in on Home. */
    static PaySession loggedIn() throws Exception {
        return loggedIn(0);
    }

    /** As loggedIn(), with the server's checkout tokens living that many seconds (0: as seeded). */
    static PaySession loggedIn(int checkoutTokenSeconds) throws Exception {
        // Zero or a negative value leaves the seed and the system property untouched.
        if (checkoutTokenSeconds > 0) {
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode seed = (ObjectNode) mapper.readTree(new File("stubs/stubserver/seed.json"));
            ((ObjectNode) seed.path("settings")).put("checkoutTokenSeconds", checkoutTokenSeconds);
            File seedFile = File.createTempFile("seed", ".json");
            seedFile.deleteOnExit();
            mapper.writeValue(seedFile, seed);
            // Must be set before AppSession.loggedIn() below, which starts the server. stop()
            // clears it again.
            System.setProperty(PaymentsServerReplacement.SEED_SETTING, seedFile.getPath());
        }
        // The fresh process and the back camera are set up before the app starts.
        HomeHub.freshProcess();
        PreviewFrames.installBackCamera();
        PaySession session = new PaySession(AppSession.loggedIn());
        HomeHub.ready(session.app);
        return session;
    }

    /** Home, menu, My Accounts, Add, the tender: its card form, as a customer adds a card. */
    private void openCardForm(String tender) {
        HomeHub.ready(app);
        HomeHub.menu(app, R.id.btn_accounts);
        app.waitFor(AccountsActivity.class);
        app.click(R.id.btn_bottom);
        app.waitFor(SelectPaymentAccountTypeActivity.class);
        app.waitForText("Visa");
        Fields.pressRow(app, R.id.list_add_payment, tender);
        AddPaymentAccountActivity form = app.waitFor(AddPaymentAccountActivity.class);
        // The card form's fields appear after the activity does. Typing starts only once the view
        // tree holds a ValidationField.
        app.waitUntil("the card form", () -> hasField(form.getWindow().getDecorView()));
    }

    /**
     * Depth-first search of the view tree that stops at the first ValidationField.
     */
    private static boolean hasField(View view) {
        if (view instanceof ValidationField) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasField(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Submits the form; once My Accounts shows again, back to Home. */
    private void submitCardForm() {
        app.clickText(R.string.general_submit);
        // Backing out of My Accounts leaves each add on Home, where the next helper starts.
        app.waitFor(AccountsActivity.class).onBackPressed();
        app.waitFor(HomeScreenActivity.class);
    }

    /** A Visa card (Corner Market and Harbor Grill take it); the first card added becomes the default. */
    void addVisa() {
        openCardForm("Visa");
        Fields.type(app, "Nick Name", "My Visa");
        Fields.type(app, "Card Number", "4111111111111111");
        Fields.pickDate(app, "Expiration Date", 12, 2035);
        Fields.type(app, "Cvv", "123");
        Fields.type(app, "Zip Code", "62701");
        submitCardForm();
    }

    /** A store gift card, issued with its opening balance ($50); Corner Market takes it, Harbor Grill does not. */
    void addGiftCard(String nickname) {
        openCardForm("Store Gift Card");
        Fields.type(app, "Nick Name", nickname);
        Fields.type(app, "Card Number", "6044000000000013");
        Fields.type(app, "Pin", "1234");
        submitCardForm();
    }

    /** Home, Offers, the offer, Save: the offer is clipped to the wallet; back on Home afterwards. */
    void saveOffer(String title) {
        HomeHub.ready(app);
        app.click(R.id.btn_offers);
        app.waitFor(OffersActivity.class);
        app.waitForText(title);
        ListRows.press(app, R.id.lv_offers, title);
        app.waitFor(OfferDetailsActivity.class);
        app.waitForText(title);
        app.click(R.id.coupon_bottom_button);
        app.waitFor(OffersActivity.class).onBackPressed();
        app.waitFor(HomeScreenActivity.class);
    }

    /** From Home: Pay, then Store with the camera allowed; returns the pay screen once the camera delivers frames. */
    UseWalletActivity openWalletToScan() {
        // Granted before opening Pay, so the pay screen has the camera permission at once.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
        HomeHub.ready(app);
        app.click(R.id.btn_pay);
        HomeHub.pass(app, 1);
        app.click(R.id.btn_store);
        UseWalletActivity wallet = app.waitFor(UseWalletActivity.class);
        View tutorialClose = wallet.findViewById(R.id.btn_close);
        if (tutorialClose != null && tutorialClose.isShown()) {
            // The scan tutorial of the first visit covers the camera until it is closed.
            tutorialClose.performClick();
        }
        // The pay screen is ready once the app has asked for a preview frame.
        app.waitUntil("the camera", PreviewFrames::requested);
        return wallet;
    }

    /**
     * The camera sees the merchant's QR code (the checkout URL carrying the token), and again (at
     * another slant) each time the app, not having read a frame, asks for another, until it has
     * read it and released the camera. The app asks for the next frame as it takes one, and once
     * more when it could not read it.
     */
    void scan(String checkoutToken) throws Exception {
        // The token rides in the checkout URL the app reads from the code.
        String code = "https://pay.example/checkout?com.garroto.token=" + checkoutToken;
        // One-element arrays, so the lambda can update them between polls.
        int[] shown = {0};
        int[] requestsWhenShown = {0};
        app.waitUntil("the code read", () -> {
            // Once the app stops asking for frames, it is done only if a frame was ever shown;
            // otherwise it keeps waiting.
            if (!PreviewFrames.requested()) {
                return shown[0] > 0;
            }
            // A frame is shown first, and then again after two more requests: one on taking a
            // frame and one on failing to read it. Each frame uses the next slant index: 0, 1, 2
            // and so on.
            if (shown[0] == 0 || PreviewFrames.frameRequests() >= requestsWhenShown[0] + 2) {
                requestsWhenShown[0] = PreviewFrames.frameRequests();
                PreviewFrames.showQrCode(code, shown[0]++);
            }
            return false;
        });
    }

    /** On the pay screen: the "Show" tab; returns the checkout token once its QR code is drawn. */
    String showCode(UseWalletActivity wallet) throws Exception {
        app.click(R.id.btn_show);
        return readShownCode(wallet);
    }

    /** What the merchant's scanner reads from the QR code the phone shows, once a new one is drawn. */
    String readShownCode(UseWalletActivity wallet) throws Exception {
        ImageView code = (ImageView) wallet.findViewById(R.id.iv_qr_code);
        // Full alpha and a bitmap other than lastCode: the wait is for a fully drawn new code, not
        // the previous code or one fading in.
        app.waitUntil("the QR code", () -> code.getDrawable() instanceof BitmapDrawable && code.getAlpha() == 1f
                && ((BitmapDrawable) code.getDrawable()).getBitmap() != lastCode);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        lastCode = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The green channel serves as luminance, which keeps the dark and light modules of a
            // black-and-white code apart.
            luminance[i] = (byte) Color.green(pixels[i]);
        }
        // The scanner sees the phone held at a slant; another slant if the first look fails.
        int side = 3 * Math.max(width, height) / 2;
        // Four looks, each with another slant index. The test fails only if all four throw
        // ReaderException.
        for (int attempt = 0; attempt < 4; attempt++) {
            byte[] seen = PreviewFrames.place(luminance, width, height, side, side, attempt, 0.7);
            try {
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(seen, side, side, 0, 0, side, side))))
                        .getText();
            } catch (ReaderException e) {
                // look again
            }
        }
        throw new AssertionError("the merchant's scanner cannot read the code");
    }

    /** The payment message Home shows in a toast after a payment. */
    String paymentToast() {
        HomeHub.ready(app);
        // Waits for any toast. The latest one must carry payment_success_message, and its text is
        // trimmed.
        app.waitUntil("the payment toast", () -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.payment_success_message)).getText().toString().trim();
    }

    Merchant merchant(String storeUri) {
        return new Merchant(app.server, storeUri);
    }

    /** A ticket the merchant rings up and shows as a QR code for the phone to scan. */
    JsonNode ticketToScan(String storeUri, String items) throws Exception {
        JsonNode ticket = merchant(storeUri).ringUp("PURCHASE", null, items);
        assertNotNull(ticket.path("checkoutToken").getTextValue());
        return ticket;
    }

    /** The transaction's state on the merchant's side (OPEN, CLOSED, CANCELED ...). */
    JsonNode transaction(JsonNode ticket) throws Exception {
        // Always looks up at CORNER_MARKET, so it suits only tickets rung up there.
        return merchant(CORNER_MARKET).transaction(ticket.path("lorvolorReferenceId").getTextValue());
    }

    /** What the account with the nickname has available, as the payments server tells. */
    double balance(String nickname) {
        PaymentAccountManagerFacade accounts = new PaymentAccountManagerFacade();
        // Accounts are matched by their NICK_NAME data, and the first match wins. The balance is
        // refreshed from the server rather than taken from the list.
        for (PaymentAccountData account : accounts.retrieveAllPaymentAccounts(true)) {
            for (AdditionalData data : account.getAdditionalData()) {
                if ("NICK_NAME".equals(data.getKey()) && nickname.equals(data.getValue())) {
                    return accounts.refreshPaymentAccountBalance(account.getPaymentAccountUri()).getAvailableBalance();
                }
            }
        }
        throw new AssertionError("no account " + nickname);
    }

    void stop() {
        // Cleared whether or not loggedIn(int) set it.
        System.clearProperty(PaymentsServerReplacement.SEED_SETTING);
        app.stop();
    }
}
