/*
 * Interface for turning a form description map into a BankInfo.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.BankInfo;

import java.util.Map;

public abstract interface OrderedFormParser
{
    public abstract BankInfo parseOrderedForm(Map<String, ?> input);
}
