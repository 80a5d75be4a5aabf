/*
 * Routes an SdkException by its statusCode and posts events on the injected Otto bus. Codes 403
 * and 1052 always post an event and return true, meaning the state changed. Code 412 depends on
 * the stored login state. Any other code in a fixed list posts a text-formatting event and returns
 * false. The static isKnownError uses the same list and needs no injected fields.
 */
package com.garroto.base.errors;

import android.content.Context;

import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.event.ErrorDisplayEvent;
import com.garroto.base.event.ErrorHolder;
import com.garroto.base.event.ErrorTextFormatter;
import com.garroto.base.event.UnauthorizedEvent;
import com.squareup.otto.Bus;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages which errors are displayed.
 */
@Singleton
public final class ErrorDispatcher {

    /**
     * Filled once in the static block. Only these codes make isKnownError true and reach the
     * display post in the default branch. Lookup is a linear List.contains scan.
     */
    private static final List<Integer> knownCodes;

    @Inject
    Bus bus;

    @Inject
    Context context;

    static {
        ArrayList<Integer> codes = new ArrayList<Integer>();
        codes.add(1000);
        codes.add(1001);
        codes.add(1002);
        codes.add(1003);
        codes.add(1004);
        codes.add(1005);
        codes.add(1006);
        codes.add(1007);
        codes.add(1008);
        codes.add(1009);
        codes.add(1010);
        codes.add(1011);
        codes.add(1012);
        codes.add(1013);
        codes.add(1014);
        codes.add(1015);
        codes.add(1016);
        codes.add(1028);
        codes.add(1029);
        knownCodes = codes;
    }

    /**
     * Some errors cause a state change. Other errors with a known code are posted for display to the user.
     *
     * @param error - an SdkException to be processed
     * @return true if the error caused a state change, false otherwise
     */
    public final boolean dispatch(SdkException error) {
        int code = error.statusCode;
        switch (code) {
            // Posts UnauthorizedEvent whatever the login state.
            case 403:
                bus.post(new UnauthorizedEvent());
                return true;
            // When DefaultAccountPrefs reports HAS_NOT_LOGGED_IN, the user is logged out, nothing
            // is posted, and the break leads to return false. Otherwise an ErrorHolder is posted
            // and true is returned.
            case 412:
                if (DefaultAccountPrefs.getLoginState(context) == DefaultAccountPrefs.LoginState.HAS_NOT_LOGGED_IN) {
                    LorvolorService.logout(context);
                } else {
                    bus.post(new ErrorHolder(error));
                    return true;
                }
                break;
            case 1052:
                bus.post(new ErrorDisplayEvent(error));
                return true;
            // Codes in the list, such as 1005, post an ErrorTextFormatter. Unlisted codes, such as
            // 1017 or -1, post nothing. Both paths return false.
            default:
                if (isKnownCode(error.statusCode)) {
                    bus.post(new ErrorTextFormatter(error));
                }
                break;
        }
        return false;
    }

    /**
     * Reads statusCode directly, so a null error throws NullPointerException.
     */
    public static boolean isKnownError(SdkException error) {
        return isKnownCode(error.statusCode);
    }

    private static boolean isKnownCode(int code) {
        return knownCodes.contains(code);
    }

}
