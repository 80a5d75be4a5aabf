/*
 * Shows a QR code for a checkout token and starts the payment or refund flow once the token
 * arrives. refreshCode asks PaymentService for a token whose type depends on the NeedCodeButton
 * state. The results come back on the Otto bus to TokenSubscriber, which is registered only
 * between onResume and onPause. Tokens are released on resume, on pause and on each code switch,
 * and errors or expiry dim the code and reveal a regenerate button that calls refreshCode again.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.showcode.ShowCodeEvent;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.fragments.ProgressBarFragment;
import com.garroto.base.ui.NeedCodeButton;
import com.garroto.payment.events.CheckoutTokenHolder;
import com.garroto.payment.events.EmptyBundle;
import com.garroto.payment.events.ResultHolder;
import com.garroto.payment.service.BitmapSource;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.PaymentType;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;

import roboguice.inject.InjectView;

public class ShowFragment extends ProgressBarFragment implements View.OnClickListener {
    /**
     * Subscribes in place of the fragment, so the fragment itself is never registered on the bus;
     * its handlers update the fragment's views.
     */
    final class TokenSubscriber {
        @Subscribe
        public final void onTokenObtained(final CheckoutTokenHolder checkoutTokenEvent) {
            // The bitmap for the token value is set before branching on the token type.
            qrImage.setImageBitmap(qrCache.getBitmap(checkoutTokenEvent.tokenValue));
            // A refund token is processed here, as REFUND_QUICK_PAY when a default account exists
            // and as REFUND otherwise; any other token type starts the payment activity.
            if (checkoutTokenEvent.tokenType == CheckoutTokenType.REFUND) {
                FragmentActivity activity = getActivity();
                PaymentType paymentType;
                if (DefaultAccountPrefs.hasDefaultAccount(activity)) {
                    paymentType = PaymentType.REFUND_QUICK_PAY;
                } else {
                    paymentType = PaymentType.REFUND;
                }
                PaymentService.processToken(activity, checkoutTokenEvent.tokenValue, paymentType, true, null);
            } else {
                PaymentActivity.PaymentLauncher.startPayment(getActivity(), checkoutTokenEvent.tokenValue, true);
            }
            analytics.recordAttribute(new ShowCodeEvent.ShowCodeCompleted());
            analytics.sendEvent(AnalyticsEventType.SHOW_CODE_EVENT);
        }

        @Subscribe
        public final void onTokenObtainFailed(final ResultHolder errorEvent) {
            // Failure hides progress, dims the code and shows the formatted error with the
            // regenerate option, then sends the show-code event without the completed attribute.
            hideProgress();
            setCodeVisible(false);
            errorBannerText.setText(errorEvent.resultData.formatMessage(getActivity(), true));
            errorBannerContainer.setVisibility(View.VISIBLE);
            regenerateCodeContainer.setVisibility(View.VISIBLE);
            analytics.sendEvent(AnalyticsEventType.SHOW_CODE_EVENT);
        }

        @Subscribe
        public final void onTokenExpired(final EmptyBundle expiredEvent) {
            // Expiry neither hides progress nor sends the event; it only dims the code, shows the
            // expired text and counts the error.
            setCodeVisible(false);
            errorBannerText.setText(textSetter.lookupString(R.string.pay_wallet_code_expired));
            errorBannerContainer.setVisibility(View.VISIBLE);
            regenerateCodeContainer.setVisibility(View.VISIBLE);
            analytics.tagErrorCount(R.string.screen_tag_show_expired);
        }

        @Subscribe
        public final void onUnlock(final FragmentHolder unlockEvent) {
            // Retries the refresh that refreshCode skips while the passcode lock is on.
            refreshCode();
        }
    }

    @InjectView(R.id.iv_qr_code)
    ImageView qrImage;
    @InjectView(R.id.error_banner_container)
    ViewGroup errorBannerContainer;
    @Inject
    protected Bus bus;
    @InjectView(R.id.error_banner_text)
    TextView errorBannerText;
    @InjectView(R.id.regenerate_code_container)
    ViewGroup regenerateCodeContainer;
    @InjectView(R.id.regenerate_code_button)
    Button regenerateCodeButton;
    @InjectView(R.id.tv_my_wallet_code)
    TextView walletCodeText;
    @InjectView(R.id.need_code)
    NeedCodeButton needCodeButton;
    @Inject
    BitmapSource qrCache;
    @Inject
    StringResources textSetter;
    
    /**
     * A single instance for the fragment's lifetime, so the same object is registered in onResume
     * and unregistered in onPause.
     */
    TokenSubscriber tokenSubscriber = new TokenSubscriber();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regenerateCodeButton.setOnClickListener(this);
        needCodeButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier token is released before the subscriber registers and a new token is
        // requested.
        PaymentService.releaseToken(getActivity());
        bus.register(tokenSubscriber);
        refreshCode();
    }

    private void refreshCode() {
        // While the passcode lock is on, nothing is requested and the views keep their current
        // state.
        if (!PasscodeProtectedActivity.isPasscodeLocked(getActivity())) {
            analytics.startEvent(AnalyticsEventType.SHOW_CODE_EVENT);
            showProgress();
            setCodeVisible(true);
            errorBannerContainer.setVisibility(View.GONE);
            regenerateCodeContainer.setVisibility(View.GONE);
            // getDimension returns pixels as a float, which is truncated here to a whole-pixel QR
            // size.
            int size = (int) (getResources().getDimension(R.dimen.qr_code_dimen));
            // Button state NEED_PAY requests a REFUND token and NEED_REFUND requests a PURCHASE
            // token; any other state requests nothing, and progress stays shown.
            switch (needCodeButton.getButtonState()) {
                case NEED_PAY:
                    PaymentService.obtainToken(getActivity(), size, CheckoutTokenType.REFUND);
                    break;

                case NEED_REFUND:
                    PaymentService.obtainToken(getActivity(), size, CheckoutTokenType.PURCHASE);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // The token is released and the attempt recorded as cancelled before unregistering, so no
        // token event reaches the fragment while it is paused.
        PaymentService.releaseToken(getActivity());
        analytics.recordAttribute(new ShowCodeEvent.ShowCodeCancelled());
        analytics.sendEvent(AnalyticsEventType.SHOW_CODE_EVENT);
        bus.unregister(tokenSubscriber);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regenerate_code_button:
                refreshCode();
                break;

            case R.id.need_code:
                // The old token is released before the state flips and refreshCode requests a
                // token of the other type.
                PaymentService.releaseToken(getActivity());
                switch (needCodeButton.buttonState) {
                    case NEED_PAY:
                        needCodeButton.setButtonState(NeedCodeButton.ButtonState.NEED_REFUND);
                        break;

                    case NEED_REFUND:
                        needCodeButton.setButtonState(NeedCodeButton.ButtonState.NEED_PAY);
                        break;

                    default:
                        break;
                }
                refreshCode();
                break;

            default:
                break;
        }
    }

    private void setCodeVisible(boolean visible) {
        float alpha;
        if (visible) {
            alpha = 1.0F;
        } else {
            // Dimmed codes use an alpha of 0.11, so they stay faintly visible rather than
            // disappearing.
            alpha = 0.11F;
        }
        qrImage.setAlpha(alpha);
        walletCodeText.setAlpha(alpha);
    }
}
