package com.garroto.accounts.models;

import java.io.Serializable;

/**
 * A kind of payment account the user can add: its account type and network, how it is added
 * (provisioned or by a multi-step enrollment), its logo and default nickname.
 */
public final class Tender implements Serializable {

    /**
     * The network of tenders that are left out of the add-account list.
     */
    static final String CURRENT_C_NETWORK_URI = "lorvolor:payment-account-management.networktype#CurrentC";

    /**
     * Package-private, so AccountFactory can fill these fields. The copy constructor must list any
     * field added here.
     */
    String paymentAccountTypeUri;
    String networkTypeUri;
    String displayName;
    String imagePath;
    String nickname;
    boolean provisioned;
    boolean multiStep;

    /**
     * Package-private: instances come from AccountFactory.
     */
    Tender() {
    }

    /**
     * A copy with another account type URI.
     */
    Tender(Tender tender, String paymentAccountTypeUri) {
        // Everything but the account type URI is taken from tender.
        this.paymentAccountTypeUri = paymentAccountTypeUri;
        this.networkTypeUri = tender.networkTypeUri;
        this.displayName = tender.displayName;
        this.imagePath = tender.imagePath;
        this.nickname = tender.nickname;
        this.provisioned = tender.provisioned;
        this.multiStep = tender.multiStep;
    }

    public final String getPaymentAccountTypeUri() {
        return paymentAccountTypeUri;
    }

    public final String getNetworkTypeUri() {
        return networkTypeUri;
    }

    /**
     * The network's name, e.g. "Visa".
     */
    public final String getDisplayName() {
        return displayName;
    }

    public final String getImagePath() {
        return imagePath;
    }

    /**
     * The default nickname of an account of this tender.
     */
    public final String getNickname() {
        return nickname;
    }

    /**
     * True when accounts of this tender are provisioned rather than entered.
     */
    public final boolean isProvisioned() {
        return provisioned;
    }

    /**
     * True when accounts of this tender are added through a multi-step enrollment.
     */
    public final boolean isMultiStep() {
        return multiStep;
    }

    public final boolean isCreditCard() {
        return AccountType.fromUri(paymentAccountTypeUri) == AccountType.CREDIT;
    }

    public final boolean isCurrentC() {
        // A null network URI is not CurrentC.
        return CURRENT_C_NETWORK_URI.equalsIgnoreCase(networkTypeUri);
    }

    /**
     * True when the network is the configured cobrand network.
     */
    public final boolean isCobrand(String cobrandNetworkUri) {
        // False when either URI is null.
        return networkTypeUri != null && networkTypeUri.equalsIgnoreCase(cobrandNetworkUri);
    }

    /**
     * True when the network is either of the two given networks.
     */
    public final boolean matchesType(String networkUri, String otherNetworkUri) {
        return isCobrand(networkUri) || isCobrand(otherNetworkUri);
    }
}
