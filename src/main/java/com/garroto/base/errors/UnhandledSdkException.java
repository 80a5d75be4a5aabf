/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.garroto.base.errors;

public final class UnhandledSdkException extends RuntimeException {

}
