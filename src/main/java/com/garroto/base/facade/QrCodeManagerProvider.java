/*
 * Exposes a QR code facade through the ServiceProxyBase hooks. createFacade builds a
 * QRCodeManagerFacade around the injected QRCodeService, getFacadeClass names IQRCodeManagerFacade
 * as its interface type, and getServiceName reports "transaction". The class adds no public
 * methods of its own.
 */
package com.garroto.base.facade;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvolor.android.core.facade.IQRCodeManagerFacade;
import com.lorvolor.android.core.facade.QRCodeManagerFacade;
import com.lorvolor.android.core.service.QRCodeService;

public final class QrCodeManagerProvider extends ServiceProxyBase {
    @Inject
    QRCodeService qrCodeService;

    @Override
    protected final Object createFacade() {
        return new QRCodeManagerFacade(this.qrCodeService);
    }

    @Override
    protected final Class<IQRCodeManagerFacade> getFacadeClass() {
        return IQRCodeManagerFacade.class;
    }

    @Override
    protected final String getServiceName() {
        return "transaction";
    }

    @Inject
    public QrCodeManagerProvider(Context context) {
        super(context);
    }
}
