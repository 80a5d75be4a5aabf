/*
 * Requests an OTP for card data and a tender through fetchOtp and posts the reply as a
 * ChannelsResult. Builder collects the card data and tender, then builds through the private
 * constructor.
 */
package com.garroto.corn.core.task;

import android.app.Service;

import com.garroto.accounts.models.Tender;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.result.ChannelsResult;
import com.garroto.synchrony.core.models.ServiceResult;

public final class OtpTask extends CornTask {
    private final Tender account;

    /**
     * Passed to fetchOtp as the first argument, with account second.
     */
    private final CornCardData otpOperation;

    // the byte parameter only tells this public entry point apart from the private constructor
    public OtpTask(Service service, int requestCode, CornCardData otpOperation, Tender account, byte unused) {
        this(service, requestCode, otpOperation, account);
    }

    private OtpTask(Service service, int requestCode, CornCardData otpOperation, Tender account) {
        super(service, requestCode);
        this.otpOperation = otpOperation;
        this.account = account;
    }

    @Override
    protected final void execute2() {
        ServiceResult result = this.module.fetchOtp(this.otpOperation, this.account);
        postEvent(new ChannelsResult(result));
    }

    /**
     * Holder for construction arguments; build makes the task from them.
     */
    public static final class Builder {
        public Tender account;
        public final int requestCode;
        public final Service service;
        public CornCardData otpOperation;

        /**
         * Only service and requestCode are needed up front; card data and tender stay null until
         * their setters run.
         */
        public Builder(Service service, int requestCode) {
            this.service = service;
            this.requestCode = requestCode;
        }

        /**
         * Returns the builder for chaining.
         */
        public Builder setCredentialData(CornCardData otpOperation) {
            this.otpOperation = otpOperation;
            return this;
        }

        /**
         * Returns the builder for chaining.
         */
        public Builder setTender(Tender account) {
            this.account = account;
            return this;
        }

        public OtpTask build() {
            // Either field may still be null here and is forwarded to fetchOtp as it is.
            return new OtpTask(service, requestCode, otpOperation, account);
        }
    }
}
