package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;

import java.util.List;

/**
 * This interface exposes operations for retrieving the list of issuers.
 */
public interface ISecureCloudManagerService {

    /**
     * Method to retrieve issuer list
     */
    public List<Issuer> retrieveIssuerList();

    /**
     * Method to retrieve issuer application url based on issuerId
     */
    public EnrollmentData retrieveIssuerApplicationUrl(int issuerId);
}
