package com.garroto.whitelisting.scanner;

/**
 * The CurrentCScanner AppModule binds.
 */
public final class TokenListScanner implements CurrentCScanner {
}
