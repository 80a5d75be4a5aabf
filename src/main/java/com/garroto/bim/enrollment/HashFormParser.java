/*
 * Interface for turning a form description map into a BankList.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.BankList;

import java.util.Map;

public abstract interface HashFormParser
{
    public abstract BankList parseHashForm(Map<String, ?> input);
}
