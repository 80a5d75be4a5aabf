package com.lorvolor.android.core.domain.securecloud;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Response of GET /securecloud/issuer/{issuerIISN}/enrollmenturl.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollmentData {
}
