/*
 * Carries no data; SubmitTask posts it to signal a successful submit.
 */
package com.garroto.corn.core.result;

public final class EmptyResult {
}
