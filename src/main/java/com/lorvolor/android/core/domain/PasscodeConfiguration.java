/*
 * Holds passcode rules read from JSON whose keys are the single letters a to f, each bound to one
 * field through @JsonProperty. The getters and setters expose these values under descriptive
 * names. Nothing here enforces the rules: the flags, length and pattern are only carried for other
 * code to apply.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Class used to represent passcode configuration
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasscodeConfiguration
{
    /**
     * The JSON key is the letter in the annotation, so renaming the field or accessors keeps the
     * mapping, while changing the letter breaks it.
     */
    @JsonProperty("a")
    private boolean passcodeValidationEnabled;

    /**
     * As an int, a missing b key leaves the length at 0 rather than null.
     */
    @JsonProperty("b")
    private int passcodeLength;

    @JsonProperty("c")
    private boolean passcodeAllowSameValues;

    @JsonProperty("d")
    private boolean passcodeAllowIncrementalValues;

    @JsonProperty("e")
    private boolean passcodeNumericOnly;

    /**
     * The f key holds a pattern string that is not compiled or checked here, and it stays null if
     * absent.
     */
    @JsonProperty("f")
    private String passcodeRegularExpression;

    public boolean isPasscodeValidationEnabled()
    {
        return passcodeValidationEnabled;
    }

    public void setPasscodeValidationEnabled(boolean passcodeValidationEnabled)
    {
        this.passcodeValidationEnabled = passcodeValidationEnabled;
    }

    public int getPasscodeLength()
    {
        return passcodeLength;
    }

    public void setPasscodeLength(int passcodeLength)
    {
        this.passcodeLength = passcodeLength;
    }

    public boolean isPasscodeAllowSameValues()
    {
        return passcodeAllowSameValues;
    }

    public void setPasscodeAllowSameValues(boolean passcodeAllowSameValues)
    {
        this.passcodeAllowSameValues = passcodeAllowSameValues;
    }

    public boolean isPasscodeAllowIncrementalValues()
    {
        return passcodeAllowIncrementalValues;
    }

    public void setPasscodeAllowIncrementalValues(boolean passcodeAllowIncrementalValues)
    {
        this.passcodeAllowIncrementalValues = passcodeAllowIncrementalValues;
    }

    public boolean isPasscodeNumericOnly()
    {
        return passcodeNumericOnly;
    }

    public void setPasscodeNumericOnly(boolean passcodeNumericOnly)
    {
        this.passcodeNumericOnly = passcodeNumericOnly;
    }

    public String getPasscodeRegularExpression()
    {
        return passcodeRegularExpression;
    }

    public void setPasscodeRegularExpression(String passcodeRegularExpression)
    {
        this.passcodeRegularExpression = passcodeRegularExpression;
    }
}
