package com.lorvolor.android.core.domain.registerCustomer;

import c.a.a.a.i;

/**
 * This entity represents Address information.
 *
 */
@i(ignoreUnknown=true)
public class Address extends com.lorvolor.android.core.domain.orderhistory.v2.Address{
}
