/*
 * Interface for reading one field description map into a FormField.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.FormField;

import java.util.Map;

public abstract interface FormFieldParser
{
    public abstract FormField parseFormField(Map input);
}
