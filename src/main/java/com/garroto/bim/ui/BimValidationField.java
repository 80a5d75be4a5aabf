/*
 * Validation field that also holds the bank FormField it displays; the field is set through
 * setField and read by subclasses such as the password field when they validate.
 */
package com.garroto.bim.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.base.validation.ValidationField;
import com.garroto.bim.core.forms.FormField;

/**
 * A validation field that knows which form field it displays.
 */
public abstract class BimValidationField extends ValidationField {

    /**
     * Null until setField is called; getField returns it as stored.
     */
    private FormField field;

    public BimValidationField(Context context) {
        super(context);
    }

    public BimValidationField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BimValidationField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setField(FormField field) {
        this.field = field;
    }

    public FormField getField() {
        return field;
    }
}
