/*
 * Requests an identity auth session from AuthenticationApiClient and reports its token, or an
 * error, to an IdentityListener. The loading flag lets only one request run at a time. It is
 * cleared in both callbacks, so a new request can start only after the previous one has answered.
 */
package com.garroto.config.ip;

import com.garroto.e.auth.AuthSession;
import com.garroto.network.AuthenticationApiClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public final class IdentityLoader implements AuthenticationApiClient.AuthenticationCallback {

    @Inject
    protected AuthenticationApiClient authenticationManager;

    protected IdentityListener listener;

    protected boolean loading = false;

    public final void loadIdentity(final IdentityListener listener) {
        // While a request is pending, a later caller's listener takes the place of the earlier
        // one and is notified when the request completes.
        this.listener = listener;
        if (!loading) {
            loading = true;

            authenticationManager.loadIdentityAuth(this);
        }
    }

    //-------------------------------------------------------------------------------------
    // ASYNC CALLBACKS
    @Override
    public final void onSuccess(AuthSession session) {
        if (session != null && !session.equals("")) {
            // Only the most recently registered listener is notified; earlier callers during the
            // same request get no callback.
            listener.onIdentityId(session.authToken);
        } else {
            listener.onIdentityError();
        }
        // The flag is cleared after notifying, so a listener that calls loadIdentity from its
        // callback still sees loading as true, and no new request is sent.
        loading = false;
    }

    @Override
    public final void onFailure() {
        listener.onIdentityError();
        loading = false;
    }

    public interface IdentityListener {
        void onIdentityId(String authCode);

        void onIdentityError();
    }
}
