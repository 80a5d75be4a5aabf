/*
 * Holds the personal details for the start of a bank enrollment and is sent whole through
 * EnrollmentService.submitPersonalInfo. Every field is public and can be changed. All fields are
 * Strings apart from one Date, and both types are Serializable, so the whole object can be
 * serialized.
 */
package com.garroto.bim.core.forms;

import java.io.Serializable;
import java.util.Date;

/**
 * The personal details sent at the start of a bank enrollment.
 */
public final class BankPersonalInfo implements Serializable {

    public String firstName;
    public String middleName;
    public String lastName;
    /**
     * This is the only field not held as text, so it is set from a java.util.Date rather than a
     * string.
     */
    public Date birthday;
    public String mailingAddress;
    public String apartmentNumber;
    public String city;
    public String state;
    public String zipcode;
    public String homePhoneNumber;
    public String mobilePhoneNumber;
    public String idType;
    public String idState;
    public String idNumber;

    /**
     * Setters exist only for the name, mobile phone and ID fields; every other field is assigned
     * directly.
     */
    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public final void setIdType(String idType) {
        this.idType = idType;
    }

    public final void setIdState(String idState) {
        this.idState = idState;
    }

    public final void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
