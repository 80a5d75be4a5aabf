/*
 * Wraps an IQRCodeService to decode QR scans, to obtain checkout tokens from decoded text and to
 * release them, adding the profiling and event logging inherited from SDKLoggingProvider. Each
 * method makes one service call; decoding is logged only on success, while the token methods log
 * both outcomes.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IQRCodeService;

import java.util.LinkedHashMap;

public class QRCodeManagerFacade extends SDKLoggingProvider implements IQRCodeManagerFacade {

	private IQRCodeService decodeManagerService;

	public QRCodeManagerFacade(final IQRCodeService decodeManagerService) {
		super();
		this.decodeManagerService = decodeManagerService;
	}

	/**
	 * The catch rethrows the exception untouched, so a failed decode neither stops the timer nor
	 * writes a log entry; only a successful scan is logged.
	 */
	@Override
	public String retrieveDecodeResult(final PlanarYUVLuminanceSource luminanceSource) {

		try {
			this.startProfiling();
			final String decodeResult = this.decodeManagerService.decode(luminanceSource);

			this.stopProfiling();
			// The decoded text itself goes into the success log under SCAN_EVENT_TOKEN; a capacity
			// of 1 fits the single entry.
			final LinkedHashMap<LorvolorLoggingEntryKey, String> logInterimContext = new LinkedHashMap<LorvolorLoggingEntryKey, String>(1);
			logInterimContext.put(LorvolorLoggingEntryKey.SCAN_EVENT_TOKEN, decodeResult);
			this.addSuccessLogMessage(LorvolorLoggingEventType.SCAN_SUCCESS, logInterimContext);

			return decodeResult;
		} catch (final LorvolorException pe) {
			throw pe;
		}
	}

	/**
	 * Only LorvolorException is logged as a failure. Any other exception passes through without
	 * stopping the timer.
	 */
	@Override
	public CheckoutToken obtainCheckoutToken(final String checkoutTokenDecodeResult) {
		this.startProfiling();
		try {
			final CheckoutToken checkoutToken = this.decodeManagerService.obtainCheckoutToken(checkoutTokenDecodeResult);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.TOKEN_RETRIEVE_SUCCESS);

			return checkoutToken;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.TOKEN_RETRIEVE_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * Returns the service's Boolean unchanged and logs a success for any value it returns,
	 * including false.
	 */
	@Override
	public Boolean releaseCheckoutToken(final String extCheckoutToken) {
		this.startProfiling();
		try {
			final Boolean tokenReleaseResult = this.decodeManagerService.releaseCheckoutToken(extCheckoutToken);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.TOKEN_RELEASE_SUCCESS);

			return tokenReleaseResult;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.TOKEN_RELEASE_FAIL, pe);

			throw pe;
		}
	}

}
