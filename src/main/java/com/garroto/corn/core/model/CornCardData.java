package com.garroto.corn.core.model;

import java.io.Serializable;

/**
 * The card details entered on the information screen, sent encrypted to start the enrollment.
 */
public final class CornCardData implements Serializable {
    public final String accountNumber;
    public final String name;
    public final String zipCode;
    public final String ssn4;
    public final String cvc2Code;
    public final String nickName;

    /**
     * Every value is kept as given, with no check for null, length or format. The fields are
     * final, so a changed detail needs a new instance.
     */
    public CornCardData(String accountNumber, String name, String zipCode, String ssn4,
            String cvc2Code, String nickName) {
        this.accountNumber = accountNumber;
        this.name = name;
        this.zipCode = zipCode;
        this.ssn4 = ssn4;
        this.cvc2Code = cvc2Code;
        this.nickName = nickName;
    }
}
