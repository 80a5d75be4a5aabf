/*
 * Callback that receives a field after that field has been validated.
 */
package com.garroto.base.validation;

public interface ValidationListener {

    void onFieldValidated(ValidationField field);
}
