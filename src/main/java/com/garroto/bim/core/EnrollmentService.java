/*
 * Declares the calls that drive a bank account enrollment. Each submit call sends the data of one
 * step and returns that step's ServiceResponse. The getters read back the banks offered, the
 * current one and the enrollments made.
 */
package com.garroto.bim.core;

import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.google.common.collect.ImmutableMap;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.List;
import java.util.Map;

/**
 * The steps of a bank account enrollment; each submit sends one step and returns its answer.
 */
public interface EnrollmentService {

    ServiceResponse submitAnswer(String networkUri, String accountUri, String nickname);

    ServiceResponse submitEnrollment(PaymentAccountEnrollment enrollment);

    ServiceResponse submitPersonalInfo(BankPersonalInfo info);

    ServiceResponse submitLinks(RedirectLinks links);

    /**
     * Sends the same redirect links as submitLinks, together with a GeoPoint passed as amounts.
     */
    ServiceResponse submitLinksAtLocation(RedirectLinks links, GeoPoint amounts);

    ServiceResponse submitChallenge(Challenge challenge);

    ServiceResponse submitCredentials(Credentials credentials);

    /**
     * The headers come as a Guava ImmutableMap, so the map cannot be changed after it is handed
     * over.
     */
    ServiceResponse submitHeaders(ImmutableMap<String, String> headers);

    ServiceResponse submitFields(Map<FormField, String> values);

    /**
     * Each Challenge is a pickable bank whose count is the id sent as bank_id.
     */
    List<Challenge> getChallenges();

    List<Challenge> getAlternates();

    Challenge getCurrentChallenge();

    List<PaymentAccountEnrollment> getEnrollments();
}
