/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.garroto.payment.events;

public final class EmptyBundle {
}
