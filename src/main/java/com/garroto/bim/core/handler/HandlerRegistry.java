/*
 * Picks the ResponseHandler for a service response. The constructor takes every known handler from
 * the RoboGuice injector and puts them in an ordered list. forResponse and forFallback pass the
 * response's action code, together with its redirect or fallback action, to findHandler.
 * findHandler returns the first handler in the list whose matches accepts the action. A code of
 * zero or less, or an action that no listed handler accepts, yields a new UnknownHandler, whose
 * handle throws.
 */
package com.garroto.bim.core.handler;

import android.content.Context;

import com.garroto.bim.core.forms.ServiceResponse;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import java.util.LinkedList;
import java.util.List;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class HandlerRegistry implements HandlerFactory {

    private final Context context;
    private List<ResponseHandler> handlers;

    @Inject
    public HandlerRegistry(final Context context) {
        this.context = context;

        final RoboInjector injector = RoboGuice.getInjector(context);
        // Order matters because the first match wins: a handler added earlier shadows any later
        // one that accepts the same action.
        handlers = new LinkedList<>();
        handlers.add(injector.getInstance(PersonalInfoHandler.class));
        handlers.add(injector.getInstance(HoldHandler.class));
        handlers.add(injector.getInstance(BankSelectHandler.class));
        handlers.add(injector.getInstance(AccountsHandler.class));
        handlers.add(injector.getInstance(MatchHandler.class));
        handlers.add(injector.getInstance(BankLoginHandler.class));
        handlers.add(injector.getInstance(BankCheckHandler.class));
        handlers.add(injector.getInstance(BankContinueHandler.class));
        handlers.add(injector.getInstance(CdwNoticeHandler.class));
        handlers.add(injector.getInstance(BankAccountHandler.class));
        handlers.add(injector.getInstance(CompleteHandler.class));
        handlers.add(injector.getInstance(ErrorHandler.class));
    }

    @Override
    public final ResponseHandler forResponse(final ServiceResponse response) {
        Preconditions.checkNotNull(response);
        return findHandler(response.bimActionCode, response.redirect);
    }

    @Override
    public final ResponseHandler forFallback(final ServiceResponse response) {
        Preconditions.checkNotNull(response);
        return findHandler(response.bimActionCode, response.fallback);
    }

    @Override
    public final ResponseHandler findHandler(final int actionCode, final String action) {
        final ResponseHandler handler;

        // A code of zero or less skips the lookup entirely, whatever the action is.
        if (actionCode > 0) {
            // The action must be non-null here, because the first handler's matches calls a method
            // on it.
            for (final ResponseHandler h : handlers) {
                if (h.matches(action)) {
                    return h;
                }
            }
            handler = new UnknownHandler();
        } else {
            handler = new UnknownHandler();
        }

        return handler;
    }
}
