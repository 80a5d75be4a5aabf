/*
 * Assembles a ContinuePaymentAccountEnrollment request for one enrollment step. The constructor
 * copies both correlation ids from the existing enrollment, setMethodName names the step, and
 * putParameter and putParameters fill an insertion-ordered payload. build then encodes that
 * payload with the PayloadEncoder and wraps it, together with the method name, in a single
 * AdditionalEnrollmentData. Calls are chained, and build reads methodName as it stands when
 * called.
 */
package com.garroto.bim.enrollment;

import com.google.common.collect.Lists;
import com.lorvolor.android.core.domain.account.enrollment.AdditionalEnrollmentData;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContinueEnrollmentBuilder
{
    private final String externalCorrelationId;
    private final String lorvolorCorrelationId;
    private final PayloadEncoder payloadEncoder;
    private String methodName;
    /**
     * A LinkedHashMap, so encoded keys follow the order in which they were first put; putting a
     * key again replaces its value but keeps its place.
     */
    private Map<String, Object> payload;

    public ContinueEnrollmentBuilder(PaymentAccountEnrollment enrollment, PayloadEncoder payloadEncoder)
    {
        com.google.common.base.Preconditions.checkNotNull(enrollment);
        externalCorrelationId = enrollment.getExternalCorrelationId();
        lorvolorCorrelationId = enrollment.getLorvolorCorrelationId();
        this.payloadEncoder = com.google.common.base.Preconditions.checkNotNull(payloadEncoder);
        payload = new LinkedHashMap();
    }

    public final ContinueEnrollmentBuilder setMethodName(String methodName)
    {
        if (com.google.common.base.Strings.isNullOrEmpty( methodName ) )
        {
            throw new IllegalArgumentException("methodName cannot be empty");
        }
        this.methodName = methodName;

        return this;
    }

    /**
     * Rejects a null or empty key and a null value with an exception; putParameters applies no
     * check to individual entries, only to the map itself.
     */
    public final ContinueEnrollmentBuilder putParameter(String key, Object value)
    {
        if (com.google.common.base.Strings.isNullOrEmpty( key ))
        {
            throw new IllegalArgumentException("key cannot be empty");
        }
        com.google.common.base.Preconditions.checkNotNull(value);
        payload.put(key, value);

        return this;
    }

    public final ContinueEnrollmentBuilder putParameters(Map<String, ?> parameters)
    {
        payload.putAll(com.google.common.base.Preconditions.checkNotNull(parameters));

        return this;
    }

    public final ContinuePaymentAccountEnrollment build() {
        AdditionalEnrollmentData additionalEnrollmentData = new AdditionalEnrollmentData();

        AdditionalData methodData = new AdditionalData();
        // The step name travels as the API_METHOD_NAME entry of the additional data, separate from
        // the encoded payload.
        methodData.setKey("API_METHOD_NAME");
        methodData.setValue(methodName);
        additionalEnrollmentData.setAdditionalData(Lists.newArrayList(new AdditionalData[]{methodData}));
        // The payload is encoded only here, so every parameter put before build is included;
        // calling build again re-encodes the current map into new objects.
        additionalEnrollmentData.setPayload(payloadEncoder.encode(payload));

        ContinuePaymentAccountEnrollment enrollment = new ContinuePaymentAccountEnrollment();
        enrollment.setLorvolorCorrelationId(lorvolorCorrelationId);
        enrollment.setExternalCorrelationId(externalCorrelationId);
        enrollment.setAdditionalEnrollmentData(Lists.newArrayList(new AdditionalEnrollmentData[]{additionalEnrollmentData}));

        return enrollment;
    }
}
