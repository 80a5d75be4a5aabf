/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.garroto.registration.holders;

public final class Placeholder {
}
