/*
 * Obtains a checkout token from a JSON string, releases one by its string value, and decodes a
 * luminance image into a string.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;

public interface IQRCodeManagerFacade {

	public Boolean releaseCheckoutToken(String checkoutToken);


	public CheckoutToken obtainCheckoutToken(String jsonString);


	String retrieveDecodeResult(PlanarYUVLuminanceSource source);

}
