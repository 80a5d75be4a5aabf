package com.garroto.whitelisting.scanner;

/**
 * Scanner bound in AppModule; nothing calls it yet.
 */
public interface CurrentCScanner {
}
