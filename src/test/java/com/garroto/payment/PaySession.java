package com.garroto.payment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.app.camera.device.PreviewFrames;
import com.garroto.AppSession;
import com.garroto.AppStarter;
import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.accounts.ui.AddPaymentAccountActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.base.validation.DateValidationField;
import com.garroto.base.validation.ValidationField;
import com.garroto.home.HomeScreenActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;

import org.codehaus.jackson.JsonNode;
import org.robolectric.shadows.ShadowToast;

/**
 * What the payment tests share: a logged-in customer on Home (AppSession), cards added through the
 * app's own add-account screens, the merchant's point of sale, and the way from Home to the pay
 * screen with the camera.
 */
final class PaySession {

    static final String CORNER_MARKET = "store-cm-001";
    static final String HARBOR_GRILL = "store-hg-001";

    final AppSession app;

    PaySession(AppSession app) {
        this.app = app;
    }

    static PaySession loggedIn() throws Exception {
        PreviewFrames.installBackCamera();
        return new PaySession(AppSession.loggedIn());
    }

    /**
     * Adds a card as a customer does from Home: the first one through Pay and the "add account"
     * prompt; the values fill the tender's form fields in order (nickname first).
     */
    void addCard(String networkName, String... values) {
        app.waitFor(HomeScreenActivity.class);
        app.click(R.id.btn_pay);
        app.click(R.id.dialog_btn_right);
        SelectPaymentAccountTypeActivity types = app.waitFor(SelectPaymentAccountTypeActivity.class);
        ListView list = (ListView) types.findViewById(R.id.list_add_payment);
        app.waitUntil("the tender types", () -> position(list, networkName) >= 0);
        int position = position(list, networkName);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AddPaymentAccountActivity form = app.waitFor(AddPaymentAccountActivity.class);
        app.waitUntil("the card form", () -> fields(form).getChildCount() > 0);
        ViewGroup fields = fields(form);
        for (int i = 0; i < values.length; i++) {
            ValidationField field = (ValidationField) fields.getChildAt(i);
            if (field instanceof DateValidationField) {
                // The expiry is picked in the date picker the field opens: "yyyy-MM".
                field.primaryField.performClick();
                app.settle();
                DatePickerDialog picker = (DatePickerDialog) AppStarter.showingDialog();
                picker.updateDate(Integer.parseInt(values[i].substring(0, 4)), Integer.parseInt(values[i].substring(5)) - 1, 1);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                field.primaryField.setText(values[i]);
            }
        }
        app.settle();
        ((ViewGroup) fields.getParent()).getChildAt(1).performClick();
        app.waitFor(HomeScreenActivity.class);
    }

    void addVisa() {
        addCard("Visa", "My Visa", "4111111111111111", "2035-12", "123", "62701");
    }

    /** A store gift card, issued with its opening balance ($50); Corner Market takes it. */
    void addGiftCard() {
        addCard("Store Gift Card", "Gift Card", "6044000000000013", "1234");
    }

    private static ViewGroup fields(AddPaymentAccountActivity form) {
        ViewGroup scroll = (ViewGroup) form.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static int position(ListView list, String networkName) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Tender && networkName.equals(((Tender) item).getDisplayName())) {
                return i;
            }
        }
        return -1;
    }

    /** From Home: Pay, then Store with the camera allowed; returns the pay screen once the camera delivers frames. */
    UseWalletActivity openWalletToScan() {
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA);
        app.waitFor(HomeScreenActivity.class);
        app.click(R.id.btn_pay);
        app.click(R.id.btn_store);
        UseWalletActivity wallet = app.waitFor(UseWalletActivity.class);
        View tutorialClose = wallet.findViewById(R.id.btn_close);
        if (tutorialClose != null && tutorialClose.isShown()) {
            tutorialClose.performClick();
        }
        app.waitUntil("the camera", PreviewFrames::requested);
        return wallet;
    }

    /** On the pay screen: the "Show" tab; returns the checkout token once its QR code is drawn. */
    String showCode(UseWalletActivity wallet) throws Exception {
        app.click(R.id.btn_show);
        return readShownCode(wallet);
    }

    /** What the merchant's scanner reads from the QR code the phone shows, once it is drawn. */
    String readShownCode(UseWalletActivity wallet) throws Exception {
        ImageView code = (ImageView) wallet.findViewById(R.id.iv_qr_code);
        app.waitUntil("the QR code", () -> code.getDrawable() instanceof BitmapDrawable && code.getAlpha() == 1f);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            luminance[i] = (byte) Color.green(pixels[i]);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The payment message Home shows in a toast after a payment. */
    String paymentToast() {
        app.waitFor(HomeScreenActivity.class);
        app.waitUntil("the payment toast", () -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.payment_success_message)).getText().toString();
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

    /** The camera sees the merchant's QR code: the checkout URL carrying the token. */
    void scan(String checkoutToken) throws Exception {
        PreviewFrames.showQrCode("https://pay.example/checkout?com.garroto.token=" + checkoutToken);
    }

    void stop() {
        app.stop();
    }
}
